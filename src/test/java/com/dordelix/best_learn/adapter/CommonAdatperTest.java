/*
 * Checks that the course packages list keeps its first page when another page arrives. The screen
 * is opened through the app's own navigation call, and the test waits for the first answer from
 * the backend. onRefresh then asks for more. Both rows are read back through the list's adapter.
 */
package com.dordelix.best_learn.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.course_market.ThreeGoodCourseActivity;
import com.dordelix.best_learn.ui.StartSupport;
import com.dordelix.best_learn.util.NavigationUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The course packages list (ThreeGoodCourseActivity, opened from the main screen) filled through its CommonAdatper,
 *  a pull appending the next page below the first. */
@RunWith(RobolectricTestRunner.class)
public class CommonAdatperTest extends StartSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("frag-combo.json");
	}

	@Test
	public void pagesAreAppendedBelowTheFirst() throws Exception {
		// The navigation call only starts an intent from the host, and openStarted then builds the
		// activity that this intent names, so the two calls must stay in this order.
		NavigationUtils.toThreeGoodCourseUI(host());
		ThreeGoodCourseActivity packages = openStarted(ThreeGoodCourseActivity.class);
		ListView list = ((PullToRefreshListView) packages.findViewById(R.id.lv_content)).getRefreshableView();
		// Requests answer on other threads, so the row count is polled rather than read at once.
		waitFor(() -> rows(list).getCount() == 1);
		assertEquals("¥99.5", price(list, 0));

		// The activity's handler is called directly with a null refresh view. Waiting for two rows
		// separates appending (1 + 1 = 2) from replacing the page (still 1, so the wait would time
		// out).
		packages.onRefresh(null);
		waitFor(() -> rows(list).getCount() == 2);
		assertEquals("¥99.5", price(list, 0));
		assertEquals("¥120.5", price(list, 1));
	}

	/**
	 * Binds a fresh row from the adapter instead of reading the shown children, so any row of the
	 * adapter can be checked.
	 */
	private static String price(ListView list, int row) {
		return ((TextView) rows(list).getView(row, null, list).findViewById(R.id.tv_price)).getText().toString();
	}
}
