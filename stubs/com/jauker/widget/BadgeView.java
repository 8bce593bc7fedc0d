/*
 * Replacement for the com.jauker BadgeView library: a small TextView drawn on a rounded coloured
 * background, placed at the top-right corner of a target view (the target is wrapped in a
 * FrameLayout at its place in its parent). setBadgeCount(0) hides it. Only the members this app calls.
 */
package com.jauker.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeView extends TextView {

	public BadgeView(Context context) {
		super(context);
		setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		setGravity(Gravity.CENTER);
		int padding = dip(4);
		setPadding(padding, 0, padding, 0);
		setBackground(9, Color.RED);
	}

	public void setBackground(int dipRadius, int badgeColor) {
		GradientDrawable background = new GradientDrawable();
		background.setCornerRadius(dip(dipRadius));
		background.setColor(badgeColor);
		setBackground(background);
	}

	public void setBadgeCount(int count) {
		setText(String.valueOf(count));
		setVisibility(count == 0 ? View.GONE : View.VISIBLE);
	}

	public void setTargetView(View target) {
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
		ViewGroup parent = (ViewGroup) target.getParent();
		if (parent == null) {
			return;
		}
		FrameLayout container = new FrameLayout(getContext());
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams params = target.getLayoutParams();
		parent.removeView(target);
		parent.addView(container, index, params);
		container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		container.addView(this);
	}

	private int dip(float dip) {
		return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
	}
}
