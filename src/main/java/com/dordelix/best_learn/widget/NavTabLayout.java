/*
 * Builds a horizontal row of equal-width TabViews, one per TabItem passed to initData, and marks
 * one of them selected. A click unselects every tab, selects the clicked one and hands its
 * TabItem, kept as the view's tag, to the listener given to initData. setCurrentItem moves the
 * selection without notifying that listener.
 */
package com.dordelix.best_learn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class NavTabLayout extends LinearLayout implements View.OnClickListener {
	private OnTabClickListener listener;
	OnTabClickListener mOnTabClickListener;

	private ArrayList<TabView> tabViews = new ArrayList<TabView>();

	public NavTabLayout(Context context) {
		super(context);
		initView();
	}

	public NavTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public NavTabLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		this.setOrientation(LinearLayout.HORIZONTAL);
	}

	public void initData(ArrayList<TabItem> tabs, OnTabClickListener listener) {
		this.listener = listener;
		// Zero width with weight 1 splits the row evenly, so three tabs on a 900 px bar get 300 px
		// each.
		LayoutParams params = new LayoutParams(0,
				LayoutParams.MATCH_PARENT);
		params.weight = 1;

		if (tabs == null || tabs.size() <= 0) {
			throw new IllegalArgumentException("tabs can not be empty");
		}

		for (int i = 0; i < tabs.size(); i++) {
			TabView mTabView = new TabView(getContext());
			mTabView.setTag(tabs.get(i));
			mTabView.initData(tabs.get(i));
			tabViews.add(mTabView);
			mTabView.setOnClickListener(this);
			this.addView(mTabView, params);
		}

		// The first tab starts selected, and the empty check above guarantees that index 0 exists.
		TabView tabView = tabViews.get(0);
		tabView.selected();
	}

	@Override
	public void onClick(View v) {
		restoreAllTabViews();

		if (v instanceof TabView) {
			TabView tabView = (TabView) v;
			if (tabView != null) {
				tabView.selected();
			}
		}
		listener.onTabClick((TabItem) v.getTag());
	}

	private void restoreAllTabViews() {
		for (TabView tabView : tabViews) {
			if (tabView != null) {
				tabView.unSelected();
			}
		}
	}

	/**
	 * 
	 * @param position
	 *            从0开始
	 */
	public void setCurrentItem(int position) {
		restoreAllTabViews();
		// Throws IndexOutOfBoundsException when position is negative or not below the tab count,
		// and by then every tab has already been unselected.
		TabView tabView = tabViews.get(position);
		if (tabView != null) {
			tabView.selected();
		}
	}

	public void setOnTabClickListener(
			OnTabClickListener mOnTabClickListener) {
		this.mOnTabClickListener = mOnTabClickListener;
	}

	public interface OnTabClickListener {
		public void onTabClick(TabItem item);
	}

}
