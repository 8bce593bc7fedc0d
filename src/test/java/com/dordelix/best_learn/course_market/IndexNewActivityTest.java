/*
 * Robolectric tests of the main screen that NavigationUtils.toCourseMarketlUI starts, with its
 * home, star and mine tabs in the bottom tab layout at indexes 0, 1 and 2. Each test opens the
 * screen through openMain against start-app.json, waits for the served data to show, and checks
 * texts, the located city kept in StarApplication, and the intents that taps start. Login state is
 * changed directly on StarApplication to cover log-out and rebuild cases. Tests that stop the
 * server restore it in a finally block with data(), and one test shadows Geocoder to record the
 * thread that geocodes.
 */
package com.dordelix.best_learn.course_market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.pojo.Advertisement;
import com.dordelix.best_learn.pojo.OrgClasses;
import com.dordelix.best_learn.ui.LoginActivity;
import com.dordelix.best_learn.ui.StartSupport;
import com.dordelix.best_learn.ui.UnBindOrgActivity;
import com.dordelix.best_learn.util.NavigationUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The main screen as the splash opens it, and its three tabs. */
@RunWith(RobolectricTestRunner.class)
public class IndexNewActivityTest extends StartSupport {

	/**
	 * Also called from a finally block to bring the served data back after a test stops the
	 * server.
	 */
	@BeforeClass
	public static void data() throws Exception {
		startServer("start-app.json");
	}

	/**
	 * The main screen is started the way the app starts it, from the host, and then built from the
	 * started intent.
	 */
	private static IndexNewActivity openMain() {
		NavigationUtils.toCourseMarketlUI(host());
		return openStarted(IndexNewActivity.class);
	}

	/**
	 * Taps the child of the bottom tab layout at index: 0 is home, 1 star and 2 mine in these
	 * tests.
	 */
	private static void tapTab(Activity main, int index) {
		((ViewGroup) main.findViewById(R.id.bottom_tab_layout)).getChildAt(index).performClick();
	}

	@Test
	public void homeTabShowsTheOrganisationsAndTheLocatedCity() throws Exception {
		IndexNewActivity main = openMain();
		final ListView orgs = (ListView) main.findViewById(R.id.mlv_result);
		// The organisation list fills asynchronously; the served data hold two organisations.
		waitFor(() -> orgs.getAdapter().getCount() == 2);

		assertEquals("北京", ((TextView) main.findViewById(R.id.tv_location)).getText().toString());
		// The label shows a short city name while the application keeps the full one.
		assertEquals("北京市", StarApplication.getApplication().city);

		// a finger on the first organisation's name, sent to its row as the list sends it
		shadowOf(Looper.getMainLooper()).idle();
		View row = orgs.getChildAt(0);
		View name = row.findViewById(R.id.tv_title);
		assertEquals("Sunshine Centre", ((TextView) name).getText().toString());
		// Coordinates start one pixel inside the name and add the left and top of each view from
		// the name up to, but not including, the row, giving a point in the row's frame; a name at
		// left 20 inside a layout at left 10 is touched at x = 1 + 20 + 10 = 31.
		int x = 1, y = 1;
		for (View v = name; v != row; v = (View) v.getParent()) { x += v.getLeft(); y += v.getTop(); }
		// Down then up at the same point, 10 ms apart, makes a tap that the row handles as the
		// list would.
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = nextStarted();
		assertEquals(OrgDetailActivity.class.getName(), next.getComponent().getClassName());
		// The organisation detail gets the tapped organisation, id 1, as its KEY_ORG extra.
		assertEquals(1, ((OrgClasses) next.getSerializableExtra("KEY_ORG")).getOrgInfo().getId());
	}

	@Test
	public void homeTabShowsTheOpenAndRecommendedCoursesAndTheirPicturesOpenThem() throws Exception {
		IndexNewActivity main = openMain();
		// The home content answers asynchronously; the first growth title appearing marks that all
		// four titles are set.
		waitFor(() -> "How to read faster".equals(((TextView) main.findViewById(R.id.tv_growth1)).getText().toString()));
		assertEquals("Fun with fractions", ((TextView) main.findViewById(R.id.tv_growth2)).getText().toString());
		assertEquals("English phonics", ((TextView) main.findViewById(R.id.tv_recommend1)).getText().toString());
		assertEquals("Young painters", ((TextView) main.findViewById(R.id.tv_recommend2)).getText().toString());

		main.findViewById(R.id.iv_growth2).performClick();
		Intent open = nextStarted();
		assertEquals(IndexFragmentVideoDetailActivity.class.getName(), open.getComponent().getClassName());
		// The growth picture opens the video detail with its ad, id 8, while the recommended
		// picture opens the course detail with ad id 9.
		assertEquals(8, ((Advertisement) open.getSerializableExtra("KEY_COURSE_AD")).getId());
		main.findViewById(R.id.iv_recommend1).performClick();
		Intent recommended = nextStarted();
		assertEquals(CourseDetailActivity.class.getName(), recommended.getComponent().getClassName());
		assertEquals(9, ((Advertisement) recommended.getSerializableExtra("KEY_COURSE_AD")).getId());
	}

	@Test
	public void homeTabShowsEachHeadlineOnceAfterTheContentReloads() throws Exception {
		IndexNewActivity main = openMain();
		final ViewFlipper marquee = (ViewFlipper) main.findViewById(R.id.marquee_view);
		waitFor(() -> marquee.getChildCount() == 1);
		// The current headline view is kept so the wait below can tell when the reload has
		// replaced it.
		final View first = marquee.getChildAt(0);

		// the user picks "自动定位" in the city list: a new location fix reloads the content
		IndexFragment index = (IndexFragment) main.getSupportFragmentManager().findFragmentByTag(IndexFragment.class.getSimpleName());
		// The last position of the city list is passed as the pick.
		index.onActivityResult(1, 0, new Intent().putExtra("position", index.cityInfoList.size() - 1));
		// Waits until the headline views change, either in count or in the first view, and then
		// requires exactly one again, so a reload must not add the headlines twice.
		waitFor(() -> marquee.getChildCount() != 1 || marquee.getChildAt(0) != first);

		assertEquals(1, marquee.getChildCount());
		assertEquals("Timetable is out", ((TextView) marquee.getChildAt(0).findViewById(R.id.tv_news)).getText().toString());
	}

	/** A geocoder that finds Tianjin and notes the thread that asked. */
	@Implements(Geocoder.class)
	public static class TianjinGeocoder {
		/**
		 * Static because Robolectric creates the shadow instances; the test reads the thread here
		 * after the geocoding has run.
		 */
		static Thread caller;

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			caller = Thread.currentThread();
			Address address = new Address(Locale.CHINA);
			address.setAdminArea("天津市");
			address.setLocality("天津市");
			return Collections.singletonList(address);
		}
	}

	@Test
	@Config(shadows = TianjinGeocoder.class)
	public void homeTabSwitchesToACityPickedInTheListWithoutGeocodingOnTheMainThread() throws Exception {
		IndexNewActivity main = openMain();
		final TextView location = (TextView) main.findViewById(R.id.tv_location);
		final IndexFragment index = (IndexFragment) main.getSupportFragmentManager().findFragmentByTag(IndexFragment.class.getSimpleName());
		// Waits for both the located city and a city list of three entries, so position 1 exists.
		waitFor(() -> "北京".equals(location.getText().toString()) && index.cityInfoList.size() == 3);

		// the user picks Tianjin in the city list
		index.onActivityResult(1, 0, new Intent().putExtra("position", 1));
		// The label switches to the picked city's name once the geocoding has answered.
		waitFor(() -> "Tianjin".equals(location.getText().toString()));

		// Geocoding must have run away from the main thread.
		assertNotEquals(Looper.getMainLooper().getThread(), TianjinGeocoder.caller);
		assertEquals("天津市", StarApplication.getApplication().city);
	}

	@Test
	public void mineTabSendsALoggedOutUserToLogin() throws Exception {
		IndexNewActivity main = openMain();
		// Logged out, since this test does not log in: the mine tab must send the user to login.
		tapTab(main, 2);

		Intent next = nextStarted();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// The login is started with type 2, and the content area keeps the home fragment instead
		// of switching to mine.
		assertEquals(2, next.getIntExtra("type", 0));
		assertEquals(IndexFragment.class.getSimpleName(), main.getSupportFragmentManager().findFragmentById(R.id.fl_content_main).getTag());
	}

	@Test
	public void mineTabShowsTheLoggedInUser() throws Exception {
		login();
		final IndexNewActivity main = openMain();
		tapTab(main, 2);
		// The mine tab's views exist only after its fragment is created, hence the null check
		// before the name is read.
		waitFor(() -> main.findViewById(R.id.tv_name) != null && "Li Ming".equals(((TextView) main.findViewById(R.id.tv_name)).getText().toString()));

		assertEquals("13800138000", ((TextView) main.findViewById(R.id.tv_account)).getText().toString());
		assertEquals("120.0星币", ((TextView) main.findViewById(R.id.tv_coins_num)).getText().toString());
	}

	@Test
	public void mineTabEntrySendsAUserNoLongerLoggedInOnlyToLogin() throws Exception {
		login();
		final IndexNewActivity main = openMain();
		tapTab(main, 2);
		waitFor(() -> main.findViewById(R.id.tv_name) != null && "Li Ming".equals(((TextView) main.findViewById(R.id.tv_name)).getText().toString()));
		// the login is gone (as the settings' log out clears it) while the Mine tab shows
		StarApplication.getApplication().setCurrentUser(null);
		// Drops every intent already started, so the assertions below see only what the tap
		// starts.
		while (nextStarted() != null) { }

		main.findViewById(R.id.rl_mine_order).performClick();
		// The order row must start the login and nothing else after it.
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertNull(nextStarted());
	}

	@Test
	public void mineTabKeepsItsUserWhenItsInfoCannotBeFetched() throws Exception {
		login();
		NavigationUtils.toCourseMarketlUI(host());
		// Built through a controller so the screen can later be paused and resumed.
		ActivityController<IndexNewActivity> controller = Robolectric.buildActivity(IndexNewActivity.class, nextStarted()).setup();
		final IndexNewActivity main = controller.get();
		tapTab(main, 2);
		// the last of the tab's requests has answered: no finished homework
		waitFor(() -> main.findViewById(R.id.iv_homework_redpoint) != null && main.findViewById(R.id.iv_homework_redpoint).getVisibility() == View.GONE);
		// The server is stopped only after the tab's requests have all answered, so only the
		// request made on resume fails.
		stopServer();
		try {
			// the user comes back to the Mine tab while the server cannot be reached
			controller.pause().resume();
			// The progress dialog closing marks that the failed request has ended; the name shown
			// must stay the one loaded before.
			waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
			assertEquals("Li Ming", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
		} finally {
			data();
		}
	}

	@Test
	public void mineTabComesBackWhenTheAppIsRebuiltWithoutItsLogin() throws Exception {
		login();
		NavigationUtils.toCourseMarketlUI(host());
		ActivityController<IndexNewActivity> controller = Robolectric.buildActivity(IndexNewActivity.class, nextStarted()).setup();
		tapTab(controller.get(), 2);
		waitFor(() -> controller.get().findViewById(R.id.tv_name) != null && "Li Ming".equals(((TextView) controller.get().findViewById(R.id.tv_name)).getText().toString()));
		// the system ends the app in the background and rebuilds the screen: no login is held in memory
		StarApplication.getApplication().setCurrentUser(null);
		StarApplication.getApplication().setLoginUser(null);
		// The screen and its fragments are rebuilt from saved state while no user is held in
		// memory.
		controller.recreate();
		// Runs the work posted during the rebuild before the tab's views are read.
		shadowOf(Looper.getMainLooper()).idle();

		// Without a login the tab still shows its bind-organisation row, and tapping it opens the
		// unbind-organisation screen.
		assertEquals("绑定机构赠送50星币", ((TextView) controller.get().findViewById(R.id.tv_bind_org)).getText().toString());
		controller.get().findViewById(R.id.rl_bind_org).performClick();
		assertEquals(UnBindOrgActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void mineTabAsAPagerPageShowsTheLoggedInUser() throws Exception {
		login();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		ViewPager pager = new ViewPager(host);
		pager.setId(R.id.viewpager);
		host.setContentView(pager);
		// a pager adapter marks its page visible before the page has its views
		pager.setAdapter(new FragmentPagerAdapter(host.getSupportFragmentManager()) {
			@Override public int getCount() { return 1; }
			@Override public Fragment getItem(int position) { return MineFragment.newInstance(); }
		});
		// The name appears only after the page's views exist and its user data has been shown.
		waitFor(() -> host.findViewById(R.id.tv_name) != null && "Li Ming".equals(((TextView) host.findViewById(R.id.tv_name)).getText().toString()));

		assertEquals("绑定机构赠送50星币", ((TextView) host.findViewById(R.id.tv_bind_org)).getText().toString());
	}

	@Test
	public void starTabShowsTheActivitiesBanner() throws Exception {
		login();
		final IndexNewActivity main = openMain();
		tapTab(main, 1);
		// The banner gets a ViewPager as its first child once its data have arrived.
		waitFor(() -> main.findViewById(R.id.banner) != null && ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0) instanceof ViewPager);

		// Two banner pages are expected from the served data.
		assertEquals(2, ((ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
	}

	@Test
	public void backTwiceLogsOutAndCloses() {
		login();
		IndexNewActivity main = openMain();
		// The first back only shows the toast and keeps the login; the second logs out and
		// finishes the screen.
		main.onBackPressed();
		assertEquals(main.getString(R.string.tips_home_press_once_more_to_exit), ShadowToast.getTextOfLatestToast());
		assertTrue(StarApplication.getApplication().isUserLogin());

		main.onBackPressed();
		assertFalse(StarApplication.getApplication().isUserLogin());
		assertTrue(main.isFinishing());
	}
}
