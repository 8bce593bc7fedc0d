/*
 * Drives the child's behaviour-record screen and the two suggestion screens against the
 * about-child data. What each screen shows is read through its pull-to-refresh list's adapter. A
 * user with uid 12 is saved before every test, and the two static helpers reach the rows of any
 * screen that uses R.id.pull_refresh_list.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Adapter;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The child's behaviour record and the behaviour and growth suggestions of yesterday. */
@RunWith(RobolectricTestRunner.class)
public class AboutChlidBehaviorRecordTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("ui-about-child.json");
	}

	/**
	 * Runs before each test, so every screen starts with the same stored user.
	 */
	@Before
	public void child() {
		User u = new User();
		u.setUid(12);
		DataUtils.saveUser(u, RuntimeEnvironment.getApplication());
	}

	/**
	 * Unwraps the PullToRefreshListView to its inner ListView and returns that list's adapter.
	 */
	static Adapter rows(Activity a) {
		return rows(((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView());
	}

	/**
	 * Builds the row with no recycled view and no parent, then reads its text1 field.
	 */
	static String text1(Activity a, int row) {
		return ((TextView) rows(a).getView(row, null, null).findViewById(R.id.text1)).getText().toString();
	}

	@Test
	public void recordShowsYesterdayThenTheWholeRecord() throws Exception {
		final AboutChlidBehaviorRecord a = Robolectric.buildActivity(AboutChlidBehaviorRecord.class).setup().get();
		// The first load holds two entries. Row 0's second line joins the item name, a localized
		// string and the count 2.
		waitFor(() -> rows(a).getCount() == 2);
		assertEquals("Reading" + a.getString(R.string.tip_spirit_ac_run) + "2", ((TextView) rows(a).getView(0, null, null).findViewById(R.id.text2)).getText().toString());
		// The record button replaces yesterday's view with the whole record, which in this data is
		// one dated row.
		a.findViewById(R.id.btn_behavior_record_record).performClick();
		waitFor(() -> rows(a).getCount() == 1);
		assertEquals("2024-04-28", text1(a, 0));
	}

	@Test
	public void suggestionsShowYesterdaysAdvice() throws Exception {
		final AboutChlidBehaviorSuggest behaviour = Robolectric.buildActivity(AboutChlidBehaviorSuggest.class).setup().get();
		final AboutChlidGrowthSuggest growth = Robolectric.buildActivity(AboutChlidGrowthSuggest.class).setup().get();
		// Both activities load at the same time, so one wait covers both lists.
		waitFor(() -> rows(behaviour).getCount() == 1 && rows(growth).getCount() == 1);
		assertEquals("Sleep earlier", text1(behaviour, 0));
		assertEquals("Read aloud", text1(growth, 0));
	}
}
