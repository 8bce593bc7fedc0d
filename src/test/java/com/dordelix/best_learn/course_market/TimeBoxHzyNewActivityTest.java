/*
 * Logs in as user 7, opens the time box screen through NavigationUtils and waits for its two
 * entries, then drives the list's scroll listener through a fling and back to idle. After tv_right
 * is clicked, it ticks the first row, deletes it with tv_del and expects the second entry to be
 * the only one left.
 */
package com.dordelix.best_learn.course_market;

import static org.junit.Assert.assertEquals;

import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.util.NavigationUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TimeBoxHzyNewActivityTest extends CmSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("cm-time-box.json");
	}

	@Test
	public void listsTheEntriesFlingsAndDeletesTheCheckedOne() throws Exception {
		login(7, "lily");
		NavigationUtils.toURLForAppionNewActivity(RuntimeEnvironment.getApplication());
		TimeBoxHzyNewActivity box = openStarted(TimeBoxHzyNewActivity.class);
		final ListView list = ((PullToRefreshListView) box.findViewById(R.id.lv_content)).getRefreshableView();
		waitFor(() -> rows(list).getCount() == 2);

		// AbsListView keeps its listener in the private field mOnScrollListener; reading it by
		// reflection lets the test feed scroll states to whatever listener the screen set, with no
		// real scrolling.
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
		// Fling first and idle second, the order in which a real scroll ends.
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);

		box.findViewById(R.id.tv_right).performClick();
		android.widget.Adapter adapter = rows(list);
		// A throwaway parent for getView so row layouts inflate with layout params; each getView
		// call with a null view builds a new row.
		FrameLayout parent = new FrameLayout(box);
		assertEquals("Planted a tree", ((TextView) adapter.getView(0, null, parent).findViewById(R.id.appoint_content)).getText().toString());
		((CheckBox) adapter.getView(0, null, parent).findViewById(R.id.ck)).setChecked(true);
		// The box was ticked on a freshly built, unattached view, so the delete only finds that
		// row if the row's listener recorded the check.
		box.findViewById(R.id.tv_del).performClick();
		waitFor(() -> rows(list).getCount() == 1);
		// After the delete, the former second entry moves to position 0.
		assertEquals("Read a book", ((TextView) rows(list).getView(0, null, parent).findViewById(R.id.appoint_content)).getText().toString());
	}
}
