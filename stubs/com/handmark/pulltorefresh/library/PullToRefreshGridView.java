/*
 * Replacement for the PullToRefresh library's PullToRefreshGridView: pull-to-refresh around a real
 * GridView built with the layout's attributes (numColumns, spacing...).
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

	public PullToRefreshGridView(Context context) {
		super(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		return new GridView(context, attrs);
	}

	@Override
	protected boolean isReadyForPullStart() {
		return isListAtStart(mRefreshableView);
	}

	@Override
	protected boolean isReadyForPullEnd() {
		return isListAtEnd(mRefreshableView);
	}
}
