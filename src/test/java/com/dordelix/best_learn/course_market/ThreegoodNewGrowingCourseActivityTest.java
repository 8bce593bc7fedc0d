/*
 * Checks the growing-course screens against tg-growing.json without logging in. The first test
 * clicks the first of two categories and expects the school screen to carry the category name at
 * once and then load one school. The second shows that an empty search only raises a toast and
 * that a keyword lists one school. The third opens the search directly, starts a refresh and
 * expects the list to grow from one row to two, so a later load is added to the rows already
 * shown.
 */
package com.dordelix.best_learn.course_market;

import static com.dordelix.best_learn.course_market.TgScreens.count;
import static com.dordelix.best_learn.course_market.TgScreens.host;
import static com.dordelix.best_learn.course_market.TgScreens.open;
import static com.dordelix.best_learn.course_market.TgScreens.row;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.util.NavigationUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The growing courses (opened from the main screen): categories, a category's schools, and the search (which needs a keyword). */
@RunWith(RobolectricTestRunner.class)
public class ThreegoodNewGrowingCourseActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("tg-growing.json");
	}

	@Test
	public void aCategoryOpensItsSchools() throws Exception {
		NavigationUtils.toThreegoodNewGrowingCourseActivity(host(), 0);
		final ThreegoodNewGrowingCourseActivity growing = open(ThreegoodNewGrowingCourseActivity.class);
		final ExpandableListView categories = (ExpandableListView) growing.findViewById(R.id.listview);
		// Two groups means both categories have loaded; clicking any earlier could hit an empty
		// list.
		waitFor(() -> categories.getExpandableListAdapter().getGroupCount() == 2);

		// An expandable list with no header views takes flat position 0 as the first group row,
		// and that click opens the category's school screen.
		categories.performItemClick(null, 0, 0);
		final ThreegoodNewGrowingCourseBigClassifyActivity schools = open(ThreegoodNewGrowingCourseBigClassifyActivity.class);
		// Asserted without waiting, so the category name must be set by the time setup() returns,
		// unlike the school list, which needs the waitFor below.
		assertEquals("Sports", ((TextView) schools.findViewById(R.id.tv_name)).getText().toString());
		waitFor(() -> count(schools.findViewById(R.id.lv_content)) == 1);
		assertEquals("Bright School", ((TextView) row(schools.findViewById(R.id.lv_content), 0).findViewById(R.id.tv_title)).getText().toString());
	}

	@Test
	public void searchNeedsAKeywordThenListsTheSchools() throws Exception {
		NavigationUtils.toThreegoodNewGrowingCourseActivity(host(), 0);
		ThreegoodNewGrowingCourseActivity growing = open(ThreegoodNewGrowingCourseActivity.class);
		growing.findViewById(R.id.tv_search).performClick();
		final ThreeGoodNewGrowingSearchActivity search = open(ThreeGoodNewGrowingSearchActivity.class);
		// The keyword field is still empty here, and the toast must equal the tip string from
		// resources exactly.
		search.findViewById(R.id.btn_search).performClick();
		assertEquals(search.getString(R.string.tip_please_input_your_search_org_or_course), ShadowToast.getTextOfLatestToast());

		((EditText) search.findViewById(R.id.edt_search)).setText("chess");
		search.findViewById(R.id.btn_search).performClick();
		waitFor(() -> count(search.findViewById(R.id.lv_content)) == 1);
	}

	@Test
	public void searchPagesKeepTheEarlierSchools() throws Exception {
		// This entry opens the search screen straight from the host, skipping the course list.
		NavigationUtils.toThreeGoodgGrowingSearchActivity(host(), 0);
		final ThreeGoodNewGrowingSearchActivity search = open(ThreeGoodNewGrowingSearchActivity.class);
		((EditText) search.findViewById(R.id.edt_search)).setText("chess");
		search.findViewById(R.id.btn_search).performClick();
		final PullToRefreshListView list = (PullToRefreshListView) search.findViewById(R.id.lv_content);
		waitFor(() -> count(list) == 1);
		// setRefreshing() starts a refresh as if the user pulled the list; the wait below ends
		// once the list reports it is no longer refreshing.
		list.setRefreshing();
		waitFor(() -> !list.isRefreshing());
		// One row before the refresh and two after it: the new school is added to the first one
		// instead of replacing it, which a count of 1 would show.
		assertEquals(2, count(list));
	}
}
