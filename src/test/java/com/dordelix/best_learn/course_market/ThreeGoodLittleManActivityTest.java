/*
 * Robolectric tests for the little-man practice-course screens, each opened through
 * NavigationUtils from the TgScreens host and answered by a local server from a JSON fixture.
 * Tests wait for loaded data and then read lists, prices and the intent a click started, taken
 * from TgScreens.next. One test sets the application's city before opening the categories page.
 */
package com.dordelix.best_learn.course_market;

import static com.dordelix.best_learn.course_market.TgScreens.count;
import static com.dordelix.best_learn.course_market.TgScreens.host;
import static com.dordelix.best_learn.course_market.TgScreens.next;
import static com.dordelix.best_learn.course_market.TgScreens.open;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.ui.SpecVideoPlayActivity;
import com.dordelix.best_learn.util.NavigationUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The "little man" practice courses: categories with their packages, a package's page, the pad page and the categories page. */
@RunWith(RobolectricTestRunner.class)
public class ThreeGoodLittleManActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("tg-littleman.json");
	}

	@Test
	public void categoriesListTheirPackagesAndAPackageOpensItsPage() throws Exception {
		NavigationUtils.toThreeGoodLittleXxxxManActivity(host(), 1);
		final ThreeGoodLittleXxxxManActivity categories = open(ThreeGoodLittleXxxxManActivity.class);
		// Searching with an empty keyword is refused with a toast shown at once, before the list
		// is checked.
		categories.findViewById(R.id.btn_search).performClick();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		final ExpandableListView list = (ExpandableListView) categories.findViewById(R.id.listview);
		// Waits until the expandable list has an adapter with its one group.
		waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1);

		// Builds the child of group 0 under a new FrameLayout; that child is a grid holding the
		// group's packages.
		GridView packages = (GridView) list.getExpandableListAdapter().getChildView(0, 0, true, null, new FrameLayout(categories));
		assertEquals(2, count(packages));
		// Clicking the first package with no view, just position 0 and id 0, opens that package's
		// page.
		packages.performItemClick(null, 0, 0);
		final ThreeGoodLittleManXxxActivity page = open(ThreeGoodLittleManXxxActivity.class);
		waitFor(() -> "Clay workshop".equals(((TextView) page.findViewById(R.id.tv_course_name)).getText().toString()));
		assertEquals("体验价：￥20.0", ((TextView) page.findViewById(R.id.tv_tiyan_price)).getText().toString());
	}

	@Test
	public void padPagePlaysItsVideo() throws Exception {
		NavigationUtils.toThreeGoodLittleManActivity(host());
		final ThreeGoodLittleManActivity pad = open(ThreeGoodLittleManActivity.class);
		// The click is repeated on every poll, so a click made before the page has its data does
		// not fail the test; the poll ends once the click starts the video player with the
		// expected URL.
		waitFor(() -> {
			pad.findViewById(R.id.iv_play).performClick();
			Intent video = next();
			return video != null && SpecVideoPlayActivity.class.getName().equals(video.getComponent().getClassName())
					&& "http://res.studyhub.example/pad.mp4".equals(video.getStringExtra("videoUrl"));
		});
	}

	@Test
	public void categoriesPageShowsTheFirstCategorysCourse() throws Exception {
		NavigationUtils.toThreeGoodLittleManNewActivity(host());
		final ThreeGoodLittleManNewActivity little = open(ThreeGoodLittleManNewActivity.class);
		// Waits until the experience price is shown, then checks both horizontal lists without
		// waiting.
		waitFor(() -> "￥20.0".equals(((TextView) little.findViewById(R.id.tv_experience_price)).getText().toString()));
		assertEquals(2, count(little.findViewById(R.id.horizontalListView1)));
		assertEquals(1, count(little.findViewById(R.id.horizontalListView2)));
	}

	@Test
	public void aCityWithoutBannersStillListsTheCategoriesAndTheirCourse() throws Exception {
		// The city is set on the application before the screen opens.
		StarApplication.getApplication().city = "Suzhou";
		NavigationUtils.toThreeGoodLittleManNewActivity(host());
		final ThreeGoodLittleManNewActivity little = open(ThreeGoodLittleManNewActivity.class);
		waitFor(() -> "￥20.0".equals(((TextView) little.findViewById(R.id.tv_experience_price)).getText().toString()));
		assertEquals(2, count(little.findViewById(R.id.horizontalListView1)));
	}
}
