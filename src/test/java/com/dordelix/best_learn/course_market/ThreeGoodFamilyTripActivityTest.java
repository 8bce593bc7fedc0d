/*
 * Robolectric tests for the family-trip screens, each opened through a NavigationUtils call from
 * the TgScreens host and then taken up with open, or built from TgScreens.next when it must be
 * recreated later. A local test server answers from a JSON fixture, which one test swaps out and
 * another stops, and each restores the usual fixture in a finally block so later tests see the
 * same data. Lists are read with count and row, always behind waitFor, because their rows arrive
 * asynchronously. Several tests detach, reattach or recreate screens and then check that rows
 * appear once and not twice.
 */
package com.dordelix.best_learn.course_market;

import static com.dordelix.best_learn.course_market.TgScreens.count;
import static com.dordelix.best_learn.course_market.TgScreens.host;
import static com.dordelix.best_learn.course_market.TgScreens.login;
import static com.dordelix.best_learn.course_market.TgScreens.open;
import static com.dordelix.best_learn.course_market.TgScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.fragment.ThreeGoodFamilyTripClassifyFragment;
import com.dordelix.best_learn.util.NavigationUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The family trips: main page, categories, more/nearby lists, search, detail with its unpaid payment, my trips and their evaluation. */
@RunWith(RobolectricTestRunner.class)
public class ThreeGoodFamilyTripActivityTest extends ServerTestSupport {

	/**
	 * Also called from inside tests to start the usual server again after one has been stopped.
	 */
	@BeforeClass
	public static void data() throws Exception {
		startServer("tg-family.json");
	}

	@Test
	public void mainPageShowsTheGridsAndACategoryOpensItsTrips() throws Exception {
		// The navigation helper starts the main page from the host with 7 as its argument, and
		// open then yields that screen.
		NavigationUtils.toThreeGoodFamilyTripActivity(host(), 7);
		final ThreeGoodFamilyTripActivity main = open(ThreeGoodFamilyTripActivity.class);
		// Only the nearby grid is waited for; the recommend and classify grids are then read at
		// once, so they are expected to be filled by the time it is.
		waitFor(() -> count(main.findViewById(R.id.my_gridview_nearby)) == 1);
		assertEquals(2, count(main.findViewById(R.id.my_gridview_recommend)));
		assertEquals("Farm days", ((TextView) row(main.findViewById(R.id.my_gridview_classify), 0).findViewById(R.id.tv_name)).getText().toString());

		// Clicking row 1, the second category, starts the category screen, which open then takes
		// up.
		row(main.findViewById(R.id.my_gridview_classify), 1).performClick();
		final ThreeGoodFamilyTripClassifyActivity classify = open(ThreeGoodFamilyTripClassifyActivity.class);
		// Polls through visibleTrips, which gives 0 while no visible page has a view yet.
		waitFor(() -> visibleTrips(classify) == 1);
		assertEquals("Goat farm", ((TextView) row(visibleList(classify), 0).findViewById(R.id.tv_name)).getText().toString());
	}

	@Test
	public void tripsWithoutPicturesStillShowInTheGrids() throws Exception {
		// Swaps in a fixture whose trips have no pictures, and only for this test.
		startServer("tg-family-nopics.json");
		try {
			NavigationUtils.toThreeGoodFamilyTripActivity(host(), 7);
			final ThreeGoodFamilyTripActivity main = open(ThreeGoodFamilyTripActivity.class);
			waitFor(() -> count(main.findViewById(R.id.my_gridview_recommend)) == 1);
			assertEquals("Orchard walk", ((TextView) row(main.findViewById(R.id.my_gridview_nearby), 0).findViewById(R.id.tv_desc)).getText().toString());
			assertEquals("River camp", ((TextView) row(main.findViewById(R.id.my_gridview_recommend), 0).findViewById(R.id.tv_recommend_desc)).getText().toString());
		} finally {
			// Puts the usual fixture back even when an assertion fails, so the tests that follow
			// are unaffected.
			startServer("tg-family.json");
		}
	}

	@Test
	public void aCategoryPageRebuiltByThePagerListsItsTripsOnce() throws Exception {
		NavigationUtils.toThreeGoodFamilyTripActivity(host(), 7);
		final ThreeGoodFamilyTripActivity main = open(ThreeGoodFamilyTripActivity.class);
		waitFor(() -> count(main.findViewById(R.id.my_gridview_classify)) == 2);
		row(main.findViewById(R.id.my_gridview_classify), 1).performClick();
		final ThreeGoodFamilyTripClassifyActivity classify = open(ThreeGoodFamilyTripClassifyActivity.class);
		waitFor(() -> visibleTrips(classify) == 1);
		// the pager tears a page's view down and builds it again, as FragmentPagerAdapter does
		Fragment page = null;
		// Keeps the last fragment that is a category page with the user-visible hint set, which is
		// the page being shown.
		for (Fragment f : classify.getSupportFragmentManager().getFragments())
			if (f instanceof ThreeGoodFamilyTripClassifyFragment && f.getUserVisibleHint()) page = f;
		// commitNow runs the detach and then the attach at once, so the page's view is torn down
		// and built again before the poll starts.
		classify.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
		classify.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
		// Waits for any rows and then asserts exactly one, so a rebuilt page that added its trips
		// a second time would show 2 and fail.
		waitFor(() -> visibleTrips(classify) > 0);
		assertEquals(1, visibleTrips(classify));
	}

	@Test
	public void turningThePhoneKeepsTheCategoryOfEachPage() throws Exception {
		NavigationUtils.toThreeGoodFamilyTripActivity(host(), 7);
		final ThreeGoodFamilyTripActivity main = open(ThreeGoodFamilyTripActivity.class);
		waitFor(() -> count(main.findViewById(R.id.my_gridview_classify)) == 2);
		row(main.findViewById(R.id.my_gridview_classify), 1).performClick();
		// Takes the intent the click started so the screen can be built through a controller,
		// which recreate needs.
		Intent intent = TgScreens.next();
		ActivityController<ThreeGoodFamilyTripClassifyActivity> controller = Robolectric.buildActivity(ThreeGoodFamilyTripClassifyActivity.class, intent).setup();
		waitFor(() -> visibleTrips(controller.get()) == 1);
		// recreate destroys and rebuilds the activity as a rotation would, so the following lines
		// read the new instance through controller.get.
		controller.recreate();
		waitFor(() -> visibleTrips(controller.get()) > 0);
		assertEquals("Goat farm", ((TextView) row(visibleList(controller.get()), 0).findViewById(R.id.tv_name)).getText().toString());
	}

	/**
	 * Returns the list of the first category page that is user-visible and has a view, or null
	 * when none does, for example before the pager has built its pages.
	 */
	private static PullToRefreshListView visibleList(ThreeGoodFamilyTripClassifyActivity activity) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments())
			if (f instanceof ThreeGoodFamilyTripClassifyFragment && f.getUserVisibleHint() && f.getView() != null)
				return (PullToRefreshListView) f.getView().findViewById(R.id.lv_content);
		return null;
	}

	/**
	 * Treats a missing list as 0 rows, so it can be polled before the page exists.
	 */
	private static int visibleTrips(ThreeGoodFamilyTripClassifyActivity activity) {
		PullToRefreshListView list = visibleList(activity);
		return list == null ? 0 : count(list);
	}

	@Test
	public void moreActivitiesPageOnPullAndNearbyListsTrips() throws Exception {
		NavigationUtils.toThreeGoodFamilyActiveActiviy(host());
		final ThreeGoodFamilyActiveActiviy more = open(ThreeGoodFamilyActiveActiviy.class);
		final PullToRefreshListView list = (PullToRefreshListView) more.findViewById(R.id.lv_content);
		// The first load gives 2 trips; the pull that follows must bring the count to 3.
		waitFor(() -> count(list) == 2);
		list.setRefreshing();
		waitFor(() -> count(list) == 3);

		NavigationUtils.toThreeGoodNearbyFamilyTripActiviy(host());
		final ThreeGoodNearbyFamilyTripActiviy nearby = open(ThreeGoodNearbyFamilyTripActiviy.class);
		waitFor(() -> count(nearby.findViewById(R.id.lv_content)) == 1);
		assertEquals("2.5km", ((TextView) row(nearby.findViewById(R.id.lv_content), 0).findViewById(R.id.tv_location)).getText().toString());
	}

	@Test
	public void nearbyListsATripWithoutPictures() throws Exception {
		NavigationUtils.toThreeGoodNearbyFamilyTripActiviy(host());
		final ThreeGoodNearbyFamilyTripActiviy nearby = open(ThreeGoodNearbyFamilyTripActiviy.class);
		final PullToRefreshListView list = (PullToRefreshListView) nearby.findViewById(R.id.lv_content);
		waitFor(() -> count(list) == 1);
		// A pull gives a second row, and the assertion below expects that row to be the trip
		// without pictures.
		list.setRefreshing();
		waitFor(() -> count(list) == 2);
		assertEquals("Hill hike", ((TextView) row(list, 1).findViewById(R.id.tv_name)).getText().toString());
	}

	@Test
	public void searchNeedsAKeywordThenListsWhatItFinds() throws Exception {
		NavigationUtils.toThreeGoodFamilySearchActiviy(host(), 3);
		final ThreeGoodFamilySearchActiviy search = open(ThreeGoodFamilySearchActiviy.class);
		// Clicked while the keyword field is empty; the toast is asserted without waiting, so it
		// must come straight from the click.
		search.findViewById(R.id.btn_search).performClick();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

		((EditText) search.findViewById(R.id.edt_search)).setText("camp");
		search.findViewById(R.id.btn_search).performClick();
		waitFor(() -> count(search.findViewById(R.id.lv_content)) == 1);
	}

	@Test
	public void detailShowsTheTripAndItsPaymentIsAnsweredUnpaid() throws Exception {
		// Logs in with "4" before the detail is opened, since the apply and payment steps follow.
		login("4");
		NavigationUtils.toThreeGoodFamilyTripActiveDetailActivity(host(), 21, 7);
		final ThreeGoodFamilyTripActiveDetailActivity detail = open(ThreeGoodFamilyTripActiveDetailActivity.class);
		final TextView name = (TextView) detail.findViewById(R.id.tv_lesson_name);
		waitFor(() -> "Orchard walk".equals(name.getText().toString()));
		assertEquals("Green Trails", ((TextView) detail.findViewById(R.id.tv_org_name)).getText().toString());

		// Apply opens the buy dialog, known by its name field; confirming it opens the payment
		// dialog, known by its pay button.
		detail.findViewById(R.id.tv_apply).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.et_name) != null);
		Dialog buy = ShadowDialog.getLatestDialog();
		((EditText) buy.findViewById(R.id.et_name)).setText("Ann");
		((EditText) buy.findViewById(R.id.et_phone)).setText("13800000000");
		buy.findViewById(R.id.tv_confirm).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay).performClick();
		// The payment is answered as cancelled, so the toast is the cancel tip, and the detail
		// screen must stay open.
		String cancelled = detail.getString(R.string.tip_pay_cancel);
		waitFor(() -> cancelled.equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!detail.isFinishing());
	}

	@Test
	public void myFinishedTripIsEvaluatedOnlyWithSomeContent() throws Exception {
		login("4");
		final ThreeGoodMyFamilyTripActivity mine = Robolectric.buildActivity(ThreeGoodMyFamilyTripActivity.class).setup().get();
		((android.support.v4.view.ViewPager) mine.findViewById(R.id.vp_course)).setCurrentItem(1);
		// finishedList is null until the second fragment has a view, so it is checked before
		// count.
		waitFor(() -> finishedList(mine) != null && count(finishedList(mine)) == 1);
		row(finishedList(mine), 0).findViewById(R.id.tv_comment).performClick();

		final ThreeGoodMyTripEvaluateActivity evaluate = open(ThreeGoodMyTripEvaluateActivity.class);
		assertEquals("Orchard walk", ((TextView) evaluate.findViewById(R.id.tv_act_name)).getText().toString());
		// Confirming with nothing filled in is refused with a toast shown at once.
		evaluate.findViewById(R.id.btn_sure).performClick();
		assertEquals("评价内容，三项最少选一项即可发布评论成功", ShadowToast.getTextOfLatestToast());

		((EditText) evaluate.findViewById(R.id.et_neirong)).setText("Lovely day");
		evaluate.findViewById(R.id.btn_sure).performClick();
		// Once content is given the upload succeeds and the evaluation screen finishes itself.
		waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(evaluate.isFinishing());
	}

	@Test
	public void myFinishedTripsReloadedAfterAnEvaluationListTheTripOnce() throws Exception {
		login("4");
		final ThreeGoodMyFamilyTripActivity mine = Robolectric.buildActivity(ThreeGoodMyFamilyTripActivity.class).setup().get();
		waitFor(() -> finishedList(mine) != null && count(finishedList(mine)) == 1);
		// The finished-trips page is the second fragment of the manager.
		ThreeGoodMyFamilyTripFragment finished = (ThreeGoodMyFamilyTripFragment) mine.getSupportFragmentManager().getFragments().get(1);
		// Delivers request code 1111 with RESULT_OK, as a return from the evaluation would, which
		// makes the page load again.
		finished.onActivityResult(1111, Activity.RESULT_OK, null);
		// The loading dialog field goes back to null when the reload is done; the count must then
		// still be 1, not 2.
		waitFor(() -> finished.dialog == null);
		assertEquals(1, count(finishedList(mine)));
	}

	@Test
	public void myTripsRebuiltByTheSystemListTheFinishedTrip() throws Exception {
		login("4");
		ActivityController<ThreeGoodMyFamilyTripActivity> mine = Robolectric.buildActivity(ThreeGoodMyFamilyTripActivity.class).setup();
		waitFor(() -> finishedList(mine.get()) != null && count(finishedList(mine.get())) == 1);
		// Rebuilds the activity as the system would and waits for the finished list of the new
		// instance.
		mine.recreate();
		waitFor(() -> finishedList(mine.get()) != null && count(finishedList(mine.get())) == 1);
	}

	@Test
	public void myTripsThatFailedToLoadSaySoAndAPullAsksAgain() throws Exception {
		login("4");
		// With the server stopped, the first load fails and the screen shows the failure tip.
		stopServer();
		try {
			final ThreeGoodMyFamilyTripActivity mine = Robolectric.buildActivity(ThreeGoodMyFamilyTripActivity.class).setup().get();
			waitFor(() -> mine.getString(R.string.tip_get_data_failure).equals(ShadowToast.getTextOfLatestToast()));
			// Starts the server again, then a pull on the finished list must load its one trip.
			data();
			finishedList(mine).setRefreshing();
			waitFor(() -> count(finishedList(mine)) == 1);
		} finally {
			// Restarts the server even when the test fails, so later tests have data.
			data();
		}
	}

	/**
	 * Returns the list of the second fragment, or null while there are fewer than two fragments or
	 * that one has no view yet.
	 */
	private static PullToRefreshListView finishedList(ThreeGoodMyFamilyTripActivity activity) {
		Fragment second = activity.getSupportFragmentManager().getFragments().size() > 1 ? activity.getSupportFragmentManager().getFragments().get(1) : null;
		return second == null || second.getView() == null ? null : (PullToRefreshListView) second.getView().findViewById(R.id.lv_content);
	}
}
