/*
 * A Robolectric test opens IndexNewActivity from the host and waits for its grid. It clicks grid
 * item 1 to open OrgMoreListActivity, whose canned answer fails. It checks that a child of the
 * status view became visible along with the failure toast. Clicking that child must show the retry
 * toast and hide the child again.
 */
package com.dordelix.best_learn.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.course_market.IndexNewActivity;
import com.dordelix.best_learn.course_market.OrgMoreListActivity;
import com.dordelix.best_learn.ui.StartSupport;
import com.dordelix.best_learn.util.NavigationUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The nearby organisations list (opened from the main screen's grid) switching its status view to error on a failed
 *  answer, and to loading on a retry click. */
@RunWith(RobolectricTestRunner.class)
public class MultipleStatusViewTest extends StartSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("frag-main.json");
	}

	@Test
	public void failedAnswerShowsTheErrorViewWhoseClickRetries() throws Exception {
		NavigationUtils.toCourseMarketlUI(host());
		IndexNewActivity main = openStarted(IndexNewActivity.class);
		GridView grid = (GridView) main.findViewById(R.id.mgv_result);
		// More than one item is needed because the click below is on position 1.
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 1);
		// A null view is enough here; the item click handler is given position 1 and id 0.
		grid.performItemClick(null, 1, 0);
		OrgMoreListActivity orgs = openStarted(OrgMoreListActivity.class);
		MultipleStatusView status = (MultipleStatusView) orgs.findViewById(R.id.main_multiplestatusview);
		// shown() returns null until the failed answer makes one of the status view's children
		// visible.
		waitFor(() -> shown(status) != null);

		assertEquals(View.VISIBLE, status.getVisibility());
		assertEquals(orgs.getString(R.string.tip_get_data_failure), ShadowToast.getTextOfLatestToast());
		View error = shown(status);
		error.performClick();
		assertEquals(orgs.getString(R.string.tip_click_retry_loading), ShadowToast.getTextOfLatestToast());
		// The retry click changes the status view's state, so the error child is no longer
		// visible.
		assertEquals(View.GONE, error.getVisibility());
	}

	/**
	 * Returns the first visible child in index order, or null when none is visible.
	 */
	private static View shown(ViewGroup status) {
		for (int i = 0; i < status.getChildCount(); i++) {
			if (status.getChildAt(i).getVisibility() == View.VISIBLE) return status.getChildAt(i);
		}
		return null;
	}
}
