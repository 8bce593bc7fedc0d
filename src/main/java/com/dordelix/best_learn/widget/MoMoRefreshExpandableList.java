package com.dordelix.best_learn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * Expandable list whose adapters can pin a section header at the top.
 */
public class MoMoRefreshExpandableList extends ExpandableListView {

	/**
	 * There is only the inflation constructor, so this view cannot be made from code with a
	 * Context alone.
	 */
	public MoMoRefreshExpandableList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Adapter side of the pinned header: the header state for a row (0 hidden, 1 visible, 2 being
	 * pushed up by the next section) and the binding of the header view for that row.
	 */
	public interface PinnedHeaderAdapter {
		int getPinnedHeaderState(int position);

		void configurePinnedHeader(View header, int position, int alpha);
	}
}
