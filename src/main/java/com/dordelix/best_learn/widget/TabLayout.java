/*
 * setData builds one TextView per title with a layout weight of 1, so the row is split evenly, and
 * mTabs keeps them in order so one index names both a tab and its slot. mSelected is the only
 * selection state: updateTabs colours every tab from it, and onDraw reads it to place the
 * indicator between that tab's left and right edges.
 */
package com.dordelix.best_learn.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordelix.best_learn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of equal-width text tabs with a line under the selected one. A tap selects the tab and
 * tells the listener; setTabSelect only moves the selection.
 */
public class TabLayout extends LinearLayout {
	private final List<TextView> mTabs = new ArrayList<TextView>();
	private final Paint mIndicatorPaint = new Paint();
	private final int mIndicatorHeight;
	private int mSelected;
	private OnTabSelectListener mOnTabSelectListener;

	public TabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		// LinearLayout skips onDraw by default, so without this the indicator would never be
		// painted.
		setWillNotDraw(false);
		// 2 dp, which is 4 px at density 2.0.
		mIndicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
		mIndicatorPaint.setColor(getResources().getColor(R.color.colorPrimary));
	}

	/**
	 * Replaces the tabs with one per title; the selected index is kept.
	 */
	public void setData(String[] titles) {
		removeAllViews();
		mTabs.clear();
		for (int i = 0; i < titles.length; i++) {
			// Copied into a final local so that each click listener keeps its own index.
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(titles[i]);
			tab.setGravity(Gravity.CENTER);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setTabSelect(position);
					if (mOnTabSelectListener != null) {
						mOnTabSelectListener.onTabSelect(position);
					}
				}
			});
			mTabs.add(tab);
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		updateTabs();
	}

	public void setTabSelectListener(OnTabSelectListener onTabSelectListener) {
		mOnTabSelectListener = onTabSelectListener;
	}

	public void setTabSelect(int position) {
		mSelected = position;
		updateTabs();
	}

	private void updateTabs() {
		for (int i = 0; i < mTabs.size(); i++) {
			mTabs.get(i).setTextColor(getResources().getColor(i == mSelected ? R.color.colorPrimary : R.color.gray));
		}
		// Forces a redraw so onDraw moves the line under the new selection.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// An index outside the tabs draws no line. This happens with setTabSelect(5) when there
		// are three tabs, or when setData keeps a selection after being given fewer titles.
		if (mSelected >= 0 && mSelected < mTabs.size()) {
			TextView tab = mTabs.get(mSelected);
			canvas.drawRect(tab.getLeft(), getHeight() - mIndicatorHeight, tab.getRight(), getHeight(), mIndicatorPaint);
		}
	}

	public interface OnTabSelectListener {
		void onTabSelect(int position);
	}
}
