/*
 * Binds to a ViewPager, builds one TextView tab per adapter page, and keeps the selected tab and
 * the pager in step both ways. A tab click sets the pager's item. The pager's page-selected
 * callback calls setCurrentItem, because this view makes itself the pager's listener. Every pager
 * callback is then passed on to the listener given through setOnPageChangeListener. setViewPager
 * must come before setCurrentItem or notifyDataSetChanged. notifyDataSetChanged must be called
 * again whenever the adapter's pages change, since tabs are only built there.
 */
package com.dordelix.best_learn.viewpagerindicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordelix.best_learn.R;

/**
 * Row of tabs for a ViewPager, one per page titled with the adapter's getPageTitle (and its icon
 * when the adapter is an IconPagerAdapter). The tabs share the width when they fit and scroll
 * sideways when they do not; the current page's tab is coloured and underlined. A tap on a tab
 * turns the pager to that page.
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {
	/**
	 * Holds the tabs in adapter order, so a tab's child index is its page position; the click
	 * listener relies on this.
	 */
	private final LinearLayout mTabLayout;
	private final Paint mIndicatorPaint = new Paint();
	private final int mIndicatorHeight;
	private final int mTabPadding;
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	/**
	 * Index of the tab that is marked selected and underlined in dispatchDraw; set from the pager
	 * on binding and kept current by setCurrentItem.
	 */
	private int mSelectedTabIndex;

	private final OnClickListener mTabClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			mViewPager.setCurrentItem(mTabLayout.indexOfChild(view));
		}
	};

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		float density = getResources().getDisplayMetrics().density;
		// 2dp underline height and 12dp side padding in pixels; at density 3 these are 6 and 36.
		mIndicatorHeight = (int) (2 * density);
		mTabPadding = (int) (12 * density);
		mIndicatorPaint.setColor(getResources().getColor(R.color.colorPrimary));
		mTabLayout = new LinearLayout(context);
		mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(mTabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setViewPager(ViewPager view) {
		// Binding the same pager again does nothing, so its tabs are not rebuilt.
		if (mViewPager == view) {
			return;
		}
		if (mViewPager != null) {
			mViewPager.setOnPageChangeListener(null);
		}
		if (view.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		mViewPager = view;
		// Starts from the pager's own page, so the first rebuild selects the matching tab.
		mSelectedTabIndex = view.getCurrentItem();
		view.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void notifyDataSetChanged() {
		mTabLayout.removeAllViews();
		PagerAdapter adapter = mViewPager.getAdapter();
		IconPagerAdapter iconAdapter = adapter instanceof IconPagerAdapter ? (IconPagerAdapter) adapter : null;
		// The first matching state set wins: the selected state gives colorPrimary, and the empty
		// set matches every other tab and gives gray.
		int[][] states = new int[][]{new int[]{android.R.attr.state_selected}, new int[0]};
		ColorStateList textColors = new ColorStateList(states, new int[]{
				getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.gray)});
		for (int i = 0; i < adapter.getCount(); i++) {
			CharSequence title = adapter.getPageTitle(i);
			TextView tab = new TextView(getContext());
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setTextColor(textColors);
			tab.setPadding(mTabPadding, 0, mTabPadding, 0);
			tab.setFocusable(true);
			tab.setOnClickListener(mTabClickListener);
			// The icon is shown only when the adapter is an IconPagerAdapter and returns a
			// non-zero resource id for that page; it goes left of the text.
			if (iconAdapter != null && iconAdapter.getIconResId(i) != 0) {
				tab.setCompoundDrawablesWithIntrinsicBounds(iconAdapter.getIconResId(i), 0, 0, 0);
			}
			mTabLayout.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
		// Pulls the selection back when pages were removed: with 5 pages before and 3 now, index 4
		// becomes 2; with no pages it becomes -1.
		if (mSelectedTabIndex >= adapter.getCount()) {
			mSelectedTabIndex = adapter.getCount() - 1;
		}
		setCurrentItem(mSelectedTabIndex);
		requestLayout();
	}

	@Override
	public void setCurrentItem(int item) {
		if (mViewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		mSelectedTabIndex = item;
		mViewPager.setCurrentItem(item);
		for (int i = 0; i < mTabLayout.getChildCount(); i++) {
			View tab = mTabLayout.getChildAt(i);
			tab.setSelected(i == item);
			if (i == item) {
				// Centres the selected tab: a 100px tab at left 400 in a 300px view scrolls to 400
				// - (300 - 100) / 2 = 300.
				smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
			}
		}
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// The selection follows the pager before the outside listener is told.
		setCurrentItem(position);
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// getChildAt gives null for an index out of range, such as -1 when there are no tabs, and
		// then no underline is drawn.
		View tab = mTabLayout.getChildAt(mSelectedTabIndex);
		if (tab != null) {
			// The underline runs across the tab's width at the bottom edge, in content
			// coordinates, so it scrolls with the tabs.
			canvas.drawRect(tab.getLeft(), getHeight() - mIndicatorHeight, tab.getRight(), getHeight(), mIndicatorPaint);
		}
	}
}
