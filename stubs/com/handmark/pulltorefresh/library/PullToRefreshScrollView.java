/*
 * Replacement for the PullToRefresh library's PullToRefreshScrollView: pull-to-refresh around a real
 * ScrollView; children given in the layout go into the ScrollView.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		return new ScrollView(context, attrs);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		mRefreshableView.addView(child, index, params);
	}

	@Override
	protected boolean isReadyForPullStart() {
		return mRefreshableView.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		View content = mRefreshableView.getChildAt(0);
		return content == null || mRefreshableView.getScrollY()
				>= content.getHeight() - (mRefreshableView.getHeight() - mRefreshableView.getPaddingTop() - mRefreshableView.getPaddingBottom());
	}
}
