// Replacement for the xUtils 2 library: a list scroll listener that holds the BitmapUtils loads while the
// list scrolls (if pauseOnScroll) or flings (if pauseOnFling), and lets them go on when it rests.
package com.lidroid.xutils.bitmap;

import android.widget.AbsListView;

import com.lidroid.xutils.BitmapUtils;

public class PauseOnScrollListener implements AbsListView.OnScrollListener {
	private final BitmapUtils bitmapUtils;
	private final boolean pauseOnScroll;
	private final boolean pauseOnFling;

	public PauseOnScrollListener(BitmapUtils bitmapUtils, boolean pauseOnScroll, boolean pauseOnFling) {
		this.bitmapUtils = bitmapUtils;
		this.pauseOnScroll = pauseOnScroll;
		this.pauseOnFling = pauseOnFling;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			bitmapUtils.resumeTasks();
		} else if (scrollState == SCROLL_STATE_TOUCH_SCROLL && pauseOnScroll
				|| scrollState == SCROLL_STATE_FLING && pauseOnFling) {
			bitmapUtils.pauseTasks();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
