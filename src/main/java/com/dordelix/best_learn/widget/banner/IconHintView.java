/*
 * Implements the two HintView calls the banner makes. initView rebuilds one ImageView dot per
 * page, and setCurrent moves the focus image from the dot recorded in mCurrent to the new one.
 * mCurrent is -1 while no dot is focused.
 */
package com.dordelix.best_learn.widget.banner;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Row of dots for the banner: the current page's dot shows the focus image, the others the
 * normal image.
 */
public class IconHintView extends LinearLayout implements HintView {
	private final int mFocusResId;
	private final int mNormalResId;
	private int mCurrent = -1;

	public IconHintView(Context context, int focusResId, int normalResId) {
		super(context);
		mFocusResId = focusResId;
		mNormalResId = normalResId;
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
	}

	@Override
	public void initView(int sumPages, int currentPage) {
		removeAllViews();
		int margin = (int) (4 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < sumPages; i++) {
			ImageView dot = new ImageView(getContext());
			dot.setImageResource(mNormalResId);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.setMargins(margin, 0, margin, 0);
			addView(dot, params);
		}
		// Reset before setCurrent so it does not try to restore a dot from the previous set.
		mCurrent = -1;
		if (sumPages > 0) {
			setCurrent(currentPage);
		}
	}

	@Override
	public void setCurrent(int currentPage) {
		// Both indices are range checked, so an out-of-range page leaves every dot normal but is
		// still recorded.
		if (mCurrent >= 0 && mCurrent < getChildCount()) {
			((ImageView) getChildAt(mCurrent)).setImageResource(mNormalResId);
		}
		if (currentPage >= 0 && currentPage < getChildCount()) {
			((ImageView) getChildAt(currentPage)).setImageResource(mFocusResId);
		}
		mCurrent = currentPage;
	}
}
