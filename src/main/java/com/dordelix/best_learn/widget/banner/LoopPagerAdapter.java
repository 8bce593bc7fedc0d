package com.dordelix.best_learn.widget.banner;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager adapter of the looping banner. Subclasses give the real pages (getRealCount, getView);
 * with more than one page the pager sees them repeated many times over, so it can keep
 * turning forward and each pager position shows real page position % getRealCount().
 */
public abstract class LoopPagerAdapter extends PagerAdapter {
	static final int LOOP_ROUNDS = 1000;

	private final RollPagerView mRollPagerView;

	public LoopPagerAdapter(RollPagerView viewPager) {
		mRollPagerView = viewPager;
	}

	public abstract View getView(ViewGroup container, int position);

	public abstract int getRealCount();

	@Override
	public int getCount() {
		int realCount = getRealCount();
		// Zero or one page is not repeated, so a single page never loops. 5 pages give 5000
		// positions.
		return realCount <= 1 ? realCount : realCount * LOOP_ROUNDS;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Position 7 with 5 pages shows page 2. getView is called again every time the pager makes
		// a page.
		View view = getView(container, position % getRealCount());
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Also lets the banner redo its dots and start point for the new number of pages.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		mRollPagerView.onDataSetChanged();
	}
}
