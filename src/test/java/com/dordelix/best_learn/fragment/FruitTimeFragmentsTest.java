/*
 * Runs the reward time screens against a server from parts-fruit.json, with a user saved before
 * each test. Each test starts its screen through NavigationUtils on the application context. The
 * local open then takes the next started intent, checks which activity it targets and builds it.
 * Assertions wait for the answers to fill text views and lists. One test stops the server and
 * leaves the screen before the reply is handled, and passes as long as nothing throws.
 */
package com.dordelix.best_learn.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.course_market.JiLuActivity;
import com.dordelix.best_learn.course_market.JinRiActivity;
import com.dordelix.best_learn.course_market.LeiJiActivity;
import com.dordelix.best_learn.course_market.MingXiActivity;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The reward-time fragments in their screens: JLTimesNewFragment and JLTimesContentNewFragment (JiLuActivity),
 *  JRNewFragment (JinRiActivity), LJFragment2 (LeiJiActivity), MXNewFragment (MingXiActivity). */
@RunWith(RobolectricTestRunner.class)
public class FruitTimeFragmentsTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("parts-fruit.json");
	}

	@Before
	public void loggedIn() {
		// Saved before each test, so every screen starts with the same stored user: uid 7, role
		// code "2".
		User user = new User();
		user.setUid(7);
		user.setUsername("pupil");
		user.setRolecode("2");
		DataUtils.saveUser(user, RuntimeEnvironment.getApplication());
	}

	@Test
	public void recordListsDatesAndOpensADay() throws Exception {
		NavigationUtils.toJiLuActivity(RuntimeEnvironment.getApplication());
		final FragmentActivity activity = (FragmentActivity) open(JiLuActivity.class);
		final ListView dates = ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// Two date rows are expected before a day can be picked.
		waitFor(() -> rows(dates).getCount() == 2);

		// The click on position 1 has a null view and id 0. Idling the main looper runs the
		// pending transaction, so the day fragment can be found by its simple class name tag.
		dates.performItemClick(null, 1, 0);
		shadowOf(Looper.getMainLooper()).idle();
		final JLTimesContentNewFragment day = (JLTimesContentNewFragment) activity.getSupportFragmentManager()
				.findFragmentByTag(JLTimesContentNewFragment.class.getSimpleName());
		// timeStr holds the date that was picked; the error count and flower texts then arrive
		// from that day's answer.
		assertEquals("2026-03-01", day.timeStr);
		waitFor(() -> day.today_error_timu_num.getText().toString().equals("错题总数2道"));
		assertEquals("收到的红花5.0朵", day.today_flowers.getText().toString());
		assertEquals(2, day.mListView.getAdapter().getCount());
	}

	@Test
	public void todayShowsTotalsAndErrorCount() throws Exception {
		NavigationUtils.toJinRiActivity(RuntimeEnvironment.getApplication());
		final Activity activity = open(JinRiActivity.class);
		final TextView errors = (TextView) activity.findViewById(R.id.today_error_timu_num);
		final Application app = RuntimeEnvironment.getApplication();
		// The expected texts are built from the screen's own string resources. 2 and 3.0f are
		// joined in by string concatenation, so the flowers read "3.0".
		waitFor(() -> errors.getText().toString().equals(app.getString(R.string.tip_spirit_av_today_there_are) + 2
				+ app.getString(R.string.tip_spirit_av_question_post)));
		waitFor(() -> ((TextView) activity.findViewById(R.id.today_flowers)).getText().toString().equals(
				app.getString(R.string.tip_spirit_av_today_got_flower_pre) + 3.0f + app.getString(R.string.tip_spirit_av_today_got_flower_post)));
	}

	@Test
	public void totalsAddUpTheSummary() throws Exception {
		NavigationUtils.toLeiJiActivity(RuntimeEnvironment.getApplication());
		final Activity activity = open(LeiJiActivity.class);
		final TextView left = (TextView) activity.findViewById(R.id.tv_left_all_flower);
		// study 3 + hobby 2 + attainment 1 + evaluation 240 on the left; thanksgiving 4 on the right
		waitFor(() -> left.getText().toString().equals("246"));
		assertEquals("4", ((TextView) activity.findViewById(R.id.tv_right_all_flower)).getText().toString());
		// The total income of 250 is 246 on the left plus 4 on the right; the rank is 12.
		assertEquals("250", ((TextView) activity.findViewById(R.id.tv_good_all_income)).getText().toString());
		assertEquals("12", ((TextView) activity.findViewById(R.id.tv_all_rank)).getText().toString());
	}

	@Test
	public void totalsLeftBeforeTheirFailedLoadAnswersDoNotCrash() throws Exception {
		// The server is stopped so the summary request fails; data() in finally restores it for
		// the tests after this one.
		stopServer();
		try {
			NavigationUtils.toLeiJiActivity(RuntimeEnvironment.getApplication());
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			// start sends the summary request; the screen is left before the main looper runs its reply
			Robolectric.buildActivity(LeiJiActivity.class, intent).create().start().stop().destroy();
			// The sleep gives the failed request time to post its reply. Idling the main looper
			// then delivers the reply to the destroyed screen, and the test passes if no exception
			// escapes.
			Thread.sleep(1000);
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			data();
		}
	}

	@Test
	public void detailListsRowsAndSwitchesFruitType() throws Exception {
		NavigationUtils.toMingXiActivity(RuntimeEnvironment.getApplication());
		final Activity activity = open(MingXiActivity.class);
		final ListView details = ((PullToRefreshListView) activity.findViewById(R.id.listView2)).getRefreshableView();
		// One detail row is expected, and its text2 view carries the record's text.
		waitFor(() -> rows(details).getCount() == 1);
		View row = rows(details).getView(0, null, details);
		assertEquals("Red flower for reading", ((TextView) row.findViewById(R.id.text2)).getText().toString());

		// Tapping the five-star tab must show its marker icon and reload the list, which again
		// holds one row.
		activity.findViewById(R.id.rl_five_star).performClick();
		assertTrue(activity.findViewById(R.id.iv_five_star).getVisibility() == View.VISIBLE);
		waitFor(() -> rows(details).getCount() == 1);
	}

	/**
	 * Reads the next intent started on the application and asserts that it targets type. It then
	 * builds that activity with setup and returns it. Each test must have navigated first, or
	 * there is no intent to read.
	 */
	private static Activity open(Class<? extends Activity> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
