package com.dordelix.best_learn.widget;

import android.content.Context;

/**
 * The app's badge: the same count badge over a target view as com.jauker.widget.BadgeView.
 */
public class BadgeView extends com.jauker.widget.BadgeView {

	/**
	 * Only a context constructor, so this badge cannot be inflated from XML.
	 */
	public BadgeView(Context context) {
		super(context);
	}
}
