/*
 * Checks the growing course screen against a server from tg-growing-fragment.json. Each test
 * builds ThreegoodNewGrowingCourseFragmentActivity directly with setup and waits for its category
 * groups or its org rows. The list icon follows the started intent into
 * ThreeGoodNewGrowingCourseListAcitivity. The all-course tab stays on the same screen and fills
 * its pull list.
 */
package com.dordelix.best_learn.course_market;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThreegoodNewGrowingCourseFragmentActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("tg-growing-fragment.json");
	}

	@Test
	public void categoriesShowAndTheListIconOpensTheOrgList() throws Exception {
		final ThreegoodNewGrowingCourseFragmentActivity screen = Robolectric.buildActivity(ThreegoodNewGrowingCourseFragmentActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ThreegoodNewGrowingCourseFragmentActivity.class)).setup().get();
		final ExpandableListView groups = screen.findViewById(R.id.listview);
		// Two groups must arrive, and group 1 must already be expanded without any tap.
		waitFor(() -> groups.getExpandableListAdapter().getGroupCount() == 2);
		assertEquals(true, groups.isGroupExpanded(1));

		screen.findViewById(R.id.iv_list).performClick();
		// Under Robolectric the click only records the start request, so the next started intent
		// is read and its activity is built by hand.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ThreeGoodNewGrowingCourseListAcitivity.class.getName(), next.getComponent().getClassName());
		ThreeGoodNewGrowingCourseListAcitivity list = Robolectric.buildActivity(ThreeGoodNewGrowingCourseListAcitivity.class, next).setup().get();
		final ListView orgs = ((PullToRefreshListView) list.findViewById(R.id.lv_content)).getRefreshableView();
		// rows(orgs) is checked for null before getCount, because the list has no adapter until
		// its first load.
		waitFor(() -> rows(orgs) != null && rows(orgs).getCount() == 2);
		assertEquals("Bright School", ((TextView) rows(orgs).getView(0, null, orgs).findViewById(R.id.tv_title)).getText().toString());
	}

	@Test
	public void aPullEndsInTheCategoryViewAndWhenTheAllViewsNextPageArrives() throws Exception {
		final ThreegoodNewGrowingCourseFragmentActivity screen = Robolectric.buildActivity(ThreegoodNewGrowingCourseFragmentActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ThreegoodNewGrowingCourseFragmentActivity.class)).setup().get();
		final ExpandableListView groups = screen.findViewById(R.id.listview);
		waitFor(() -> groups.getExpandableListAdapter().getGroupCount() == 2);
		final PullToRefreshListView pull = screen.findViewById(R.id.lv_content);
		// In the category view a pull must end at once: isRefreshing is false straight after
		// setRefreshing, with no wait.
		pull.setRefreshing();
		assertEquals(false, pull.isRefreshing());

		// In the all view, the pull stays refreshing until the next page's answer comes in. The
		// count is still 2 afterwards, so that answer adds no rows.
		screen.findViewById(R.id.rl_all_course).performClick();
		final ListView orgs = pull.getRefreshableView();
		waitFor(() -> rows(orgs) != null && rows(orgs).getCount() == 2);
		pull.setRefreshing();
		waitFor(() -> !pull.isRefreshing());
		assertEquals(2, rows(orgs).getCount());
	}

	@Test
	public void tappingAllAgainListsEachOrgOnce() throws Exception {
		final ThreegoodNewGrowingCourseFragmentActivity screen = Robolectric.buildActivity(ThreegoodNewGrowingCourseFragmentActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ThreegoodNewGrowingCourseFragmentActivity.class)).setup().get();
		final ListView orgs = ((PullToRefreshListView) screen.findViewById(R.id.lv_content)).getRefreshableView();
		screen.findViewById(R.id.rl_all_course).performClick();
		waitFor(() -> rows(orgs) != null && rows(orgs).getCount() == 2);
		// A second tap on all installs a new adapter. tapped holds the old one so the wait ends on
		// the new object, and two rows show that the orgs were not listed twice.
		screen.findViewById(R.id.rl_all_course).performClick();
		final Object tapped = rows(orgs);
		waitFor(() -> rows(orgs) != tapped);
		assertEquals(2, rows(orgs).getCount());
	}
}
