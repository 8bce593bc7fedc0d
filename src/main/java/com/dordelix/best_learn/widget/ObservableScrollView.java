/*
 * Overrides onScrollChanged to pass the new and old scroll offsets to the one listener held in a
 * field. Setting a listener replaces the previous one, and with none set, scrolls go unreported.
 */
package com.dordelix.best_learn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports each change of its scroll position to a listener.
 */
public class ObservableScrollView extends ScrollView {
	private OnObservableScrollViewListener mOnObservableScrollViewListener;

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnObservableScrollViewListener(OnObservableScrollViewListener listener) {
		mOnObservableScrollViewListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// super runs first, so the view has already moved when the listener hears of it.
		if (mOnObservableScrollViewListener != null) {
			mOnObservableScrollViewListener.onObservableScrollViewListener(l, t, oldl, oldt);
		}
	}

	public interface OnObservableScrollViewListener {
		void onObservableScrollViewListener(int l, int t, int oldl, int oldt);
	}
}
