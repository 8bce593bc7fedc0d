package com.dordelix.best_learn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's plain text view for lists and dialogs.
 */
public class HandyTextView extends TextView {

	/**
	 * Only the XML constructor, so this view is made by inflation.
	 */
	public HandyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
