/*
 * Replacement for the PullToRefresh library's PullToRefreshListView: pull-to-refresh around a real
 * ListView built with the layout's attributes.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context, attrs);
		// As in the library, the list's first row is the (empty) pull header, so item positions start at 1.
		listView.addHeaderView(new FrameLayout(context), null, false);
		return listView;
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
