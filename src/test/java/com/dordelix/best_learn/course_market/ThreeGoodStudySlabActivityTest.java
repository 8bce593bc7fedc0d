/*
 * Drives the study slab screens against a server started from tg-slab.json. Each test navigates
 * from the TgScreens host through NavigationUtils, opens the target activity, and waits for the
 * lists that load after start to reach a row count before asserting on texts. The category tests
 * go from the main grid into the classify activity. There the shown page is found through
 * visibleList, which scans the fragment manager for the visible
 * ThreeGoodStudySlabClassifyFragment. Tests that stop the server call data() in a finally block,
 * so later tests in the class still get answers.
 */
package com.dordelix.best_learn.course_market;

import static com.dordelix.best_learn.course_market.TgScreens.count;
import static com.dordelix.best_learn.course_market.TgScreens.host;
import static com.dordelix.best_learn.course_market.TgScreens.login;
import static com.dordelix.best_learn.course_market.TgScreens.open;
import static com.dordelix.best_learn.course_market.TgScreens.row;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.fragment.ThreeGoodStudySlabClassifyFragment;
import com.dordelix.best_learn.util.NavigationUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The study slabs (learning tablets): main page, categories, more/nearby lists, search, detail and my orders. */
@RunWith(RobolectricTestRunner.class)
public class ThreeGoodStudySlabActivityTest extends ServerTestSupport {

	/**
	 * Runs once before the tests of this class, and is called again by the failure test to bring
	 * the server back after stopServer.
	 */
	@BeforeClass
	public static void data() throws Exception {
		startServer("tg-slab.json");
	}

	@Test
	public void mainPageShowsTheGridsAndACategoryOpensItsProducts() throws Exception {
		NavigationUtils.toThreeGoodStudySlabActivity(host(), 7);
		final ThreeGoodStudySlabActivity main = open(ThreeGoodStudySlabActivity.class);
		// The grids fill after start, so nothing is asserted until the classify grid holds its two
		// rows; only then is the nearby grid expected to hold one entry.
		waitFor(() -> count(main.findViewById(R.id.my_gridview_classify)) == 2);
		assertEquals(1, count(main.findViewById(R.id.my_gridview_nearby)));

		// Clicking the first category starts the classify activity. Its lists live inside page
		// fragments, so they are reached through visibleList rather than through findViewById on
		// the activity.
		row(main.findViewById(R.id.my_gridview_classify), 0).performClick();
		final ThreeGoodStudySlabClassifyActivity classify = open(ThreeGoodStudySlabClassifyActivity.class);
		// visibleList returns null until the shown page has built its view, so it is checked for
		// null before count is called.
		waitFor(() -> visibleList(classify) != null && count(visibleList(classify)) == 1);
		assertEquals("Smart pen", ((TextView) row(visibleList(classify), 0).findViewById(R.id.tv_name)).getText().toString());
	}

	@Test
	public void aCategoryPageRebuiltByThePagerListsItsProductsOnce() throws Exception {
		NavigationUtils.toThreeGoodStudySlabActivity(host(), 7);
		final ThreeGoodStudySlabActivity main = open(ThreeGoodStudySlabActivity.class);
		waitFor(() -> count(main.findViewById(R.id.my_gridview_classify)) == 2);
		row(main.findViewById(R.id.my_gridview_classify), 0).performClick();
		final ThreeGoodStudySlabClassifyActivity classify = open(ThreeGoodStudySlabClassifyActivity.class);
		waitFor(() -> visibleList(classify) != null && count(visibleList(classify)) == 1);
		// the pager tears a page's view down and builds it again, as FragmentPagerAdapter does
		Fragment page = null;
		// Only a fragment whose user-visible hint is true is kept, so page ends as the page
		// currently on screen.
		for (Fragment f : classify.getSupportFragmentManager().getFragments())
			if (f instanceof ThreeGoodStudySlabClassifyFragment && f.getUserVisibleHint()) page = f;
		// commitNow runs each transaction at once, so the view is torn down and rebuilt before the
		// wait starts. The wait accepts any rows, and the exact assertion of one then catches a
		// reload that adds to the earlier rows.
		classify.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
		classify.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
		waitFor(() -> visibleList(classify) != null && count(visibleList(classify)) > 0);
		assertEquals(1, count(visibleList(classify)));
	}

	@Test
	public void turningThePhoneKeepsTheCategoryOfEachPage() throws Exception {
		NavigationUtils.toThreeGoodStudySlabActivity(host(), 7);
		final ThreeGoodStudySlabActivity main = open(ThreeGoodStudySlabActivity.class);
		waitFor(() -> count(main.findViewById(R.id.my_gridview_classify)) == 2);
		row(main.findViewById(R.id.my_gridview_classify), 0).performClick();
		// The intent from the category click is taken so the activity can be built with an
		// ActivityController, which is the one that supports recreate.
		Intent intent = TgScreens.next();
		ActivityController<ThreeGoodStudySlabClassifyActivity> controller = Robolectric.buildActivity(ThreeGoodStudySlabClassifyActivity.class, intent).setup();
		waitFor(() -> visibleList(controller.get()) != null && count(visibleList(controller.get())) == 1);
		// recreate destroys the activity and builds a new one from its saved state. The lambdas
		// call controller.get() each time so that they read the new instance, whose first row must
		// still be the first category's product.
		controller.recreate();
		waitFor(() -> visibleList(controller.get()) != null && count(visibleList(controller.get())) > 0);
		assertEquals("Smart pen", ((TextView) row(visibleList(controller.get()), 0).findViewById(R.id.tv_name)).getText().toString());
	}

	@Test
	public void aCategoryPageThatFailedToLoadIsAskedForAgainOnTheNextPull() throws Exception {
		NavigationUtils.toThreeGoodStudySlabActivity(host(), 7);
		final ThreeGoodStudySlabActivity main = open(ThreeGoodStudySlabActivity.class);
		waitFor(() -> count(main.findViewById(R.id.my_gridview_classify)) == 2);
		row(main.findViewById(R.id.my_gridview_classify), 0).performClick();
		final ThreeGoodStudySlabClassifyActivity classify = open(ThreeGoodStudySlabClassifyActivity.class);
		waitFor(() -> visibleList(classify) != null && count(visibleList(classify)) == 1);
		final PullToRefreshListView list = visibleList(classify);
		// With the server down, the pull can only fail, and the wait ends once the list leaves the
		// refreshing state; data() in finally restarts the server even if the wait throws.
		stopServer();
		try {
			list.setRefreshing();
			waitFor(() -> !list.isRefreshing());
		} finally {
			data();
		}
		// The same list instance is pulled again after the restart, and it must grow from one row
		// to two, with "Smart ruler" second.
		list.setRefreshing();
		waitFor(() -> count(list) == 2);
		assertEquals("Smart ruler", ((TextView) row(list, 1).findViewById(R.id.tv_name)).getText().toString());
	}

	/**
	 * Returns the pull list of the classify page now shown, or null when no visible page has a
	 * view yet, for example while it is detached. The first fragment that matches on type, visible
	 * hint and existing view wins.
	 */
	private static PullToRefreshListView visibleList(ThreeGoodStudySlabClassifyActivity activity) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments())
			if (f instanceof ThreeGoodStudySlabClassifyFragment && f.getUserVisibleHint() && f.getView() != null)
				return (PullToRefreshListView) f.getView().findViewById(R.id.lv_content);
		return null;
	}

	@Test
	public void moreProductsPageOnPullAndNearbyListsThem() throws Exception {
		NavigationUtils.toThreeGoodStudySlabActiveActiviy(host());
		final ThreeGoodStudySlabActiveActiviy more = open(ThreeGoodStudySlabActiveActiviy.class);
		final PullToRefreshListView list = (PullToRefreshListView) more.findViewById(R.id.lv_content);
		// The more list first shows one row, and a pull must bring it to two. The nearby screen is
		// then checked only for its first row.
		waitFor(() -> count(list) == 1);
		list.setRefreshing();
		waitFor(() -> count(list) == 2);

		NavigationUtils.toThreeGoodNearbyStudySlabActiviy(host());
		final ThreeGoodNearbyStudySlabActiviy nearby = open(ThreeGoodNearbyStudySlabActiviy.class);
		waitFor(() -> count(nearby.findViewById(R.id.lv_content)) == 1);
	}

	@Test
	public void searchThatFindsNothingSaysSo() throws Exception {
		// The search for "robot" is expected to find nothing.
		NavigationUtils.toThreeGoodStudySlabSearchActiviy(host(), 1);
		final ThreeGoodStudySlabSearchActiviy search = open(ThreeGoodStudySlabSearchActiviy.class);
		((EditText) search.findViewById(R.id.edt_search)).setText("robot");
		search.findViewById(R.id.btn_search).performClick();
		// The empty result is reported through a toast, so the wait compares the latest toast
		// text, and the list must then hold no rows.
		waitFor(() -> "抱歉，未能找到您搜索的产品".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, count(search.findViewById(R.id.lv_content)));
	}

	@Test
	public void detailShowsTheProduct() throws Exception {
		// A stored user with id "4" is in place before navigation; the orders test below does the
		// same.
		login("4");
		NavigationUtils.toThreeGoodStudySlabActiveDetailActivity(host(), 21, 7);
		final ThreeGoodStudySlabActiveDetailActivity detail = open(ThreeGoodStudySlabActiveDetailActivity.class);
		// The wait is on the lesson name text; once it has arrived, the organization name is read
		// without waiting.
		waitFor(() -> "Study pad 7".equals(((TextView) detail.findViewById(R.id.tv_lesson_name)).getText().toString()));
		assertEquals("Pad Shop", ((TextView) detail.findViewById(R.id.tv_org_name)).getText().toString());
	}

	@Test
	public void myOrdersShowTheShippedPad() throws Exception {
		login("4");
		NavigationUtils.toThreeGoodMySlabOrderUI(host());
		final ThreeGoodMySlabOrderActivity orders = open(ThreeGoodMySlabOrderActivity.class);
		// One order row is expected, and its status and tracking number texts are read from that
		// first row.
		waitFor(() -> count(orders.findViewById(R.id.lv_content)) == 1);
		android.view.View row = row(orders.findViewById(R.id.lv_content), 0);
		assertEquals("已发货", ((TextView) row.findViewById(R.id.tv_order_status)).getText().toString());
		assertEquals("快递单号:SP123", ((TextView) row.findViewById(R.id.tv_detail_number)).getText().toString());
	}
}
