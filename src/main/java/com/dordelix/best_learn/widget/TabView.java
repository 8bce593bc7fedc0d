package com.dordelix.best_learn.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab of NavTabLayout: the TabItem's icon over its label, switched between the normal and
 * the selected icon and label colour. Where the item leaves a selected icon or a colour at 0 the
 * tab keeps the normal one.
 */
public class TabView extends LinearLayout {
	private final ImageView mIcon;
	private final TextView mLabel;
	private TabItem mTabItem;

	public TabView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		mIcon = new ImageView(context);
		mLabel = new TextView(context);
		mLabel.setGravity(Gravity.CENTER);
		addView(mIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(mLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void initData(TabItem tabItem) {
		mTabItem = tabItem;
		// A new item is always shown unselected first.
		mLabel.setText(tabItem.lableResId);
		unSelected();
	}

	public void selected() {
		int image = mTabItem.imageSeletedResId != 0 ? mTabItem.imageSeletedResId : mTabItem.imageResId;
		// A selected icon or colour of 0 falls back to the normal one.
		int color = mTabItem.lableSelectedColor != 0 ? mTabItem.lableSelectedColor : mTabItem.lableNormalColor;
		show(image, color);
	}

	public void unSelected() {
		show(mTabItem.imageResId, mTabItem.lableNormalColor);
	}

	/**
	 * colorResId is a colour resource id, not a colour value. At 0 the label keeps whatever colour
	 * it already has.
	 */
	private void show(int imageResId, int colorResId) {
		mIcon.setImageResource(imageResId);
		if (colorResId != 0) {
			mLabel.setTextColor(getResources().getColor(colorResId));
		}
	}
}
