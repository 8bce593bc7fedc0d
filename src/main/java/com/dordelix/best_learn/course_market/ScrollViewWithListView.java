package com.dordelix.best_learn.course_market;

import android.content.Context;
import android.util.AttributeSet;

import com.dordelix.best_learn.widget.MyListView;

/**
 * ListView that shows all its rows inside a ScrollView; the same view as MyListView.
 */
public class ScrollViewWithListView extends MyListView {

	/**
	 * Only the two-argument constructor exists, so this view can be inflated from XML but not
	 * built in code from a Context alone.
	 */
	public ScrollViewWithListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
