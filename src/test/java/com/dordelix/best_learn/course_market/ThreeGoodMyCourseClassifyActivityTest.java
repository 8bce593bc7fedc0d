package com.dordelix.best_learn.course_market;

import static com.dordelix.best_learn.course_market.TgScreens.count;
import static com.dordelix.best_learn.course_market.TgScreens.login;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Screens nothing in the app starts (manifest only), opened by their explicit intent: my packages by state, and the school chooser. */
@RunWith(RobolectricTestRunner.class)
public class ThreeGoodMyCourseClassifyActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("tg-my-course.json");
	}

	@Test
	public void bothTabsListTheirPackages() throws Exception {
		login("4");
		// The screen is opened with a plain explicit intent, with no extras.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThreeGoodMyCourseClassifyActivity.class);
		final ThreeGoodMyCourseClassifyActivity mine = Robolectric.buildActivity(ThreeGoodMyCourseClassifyActivity.class, intent).setup().get();
		assertEquals("我的三好套餐", ((TextView) mine.findViewById(R.id.tv_title)).getText().toString());
		// Tab 0 must list one package and tab 1 two. Both are polled, because each tab loads on
		// its own.
		waitFor(() -> packages(mine, 0) == 1 && packages(mine, 1) == 2);
	}

	/**
	 * tab is the index among ComboFragments that have a view, in manager order; other fragments do
	 * not advance i. Returns 0 while that tab is missing.
	 */
	private static int packages(ThreeGoodMyCourseClassifyActivity activity, int tab) {
		int i = 0;
		for (Fragment f : activity.getSupportFragmentManager().getFragments())
			if (f instanceof ComboFragment && f.getView() != null && i++ == tab) return count(f.getView().findViewById(R.id.lv_content));
		return 0;
	}

	@Test
	public void theSchoolChooserShowsItsTenRows() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThreeGoodOrgChooseActivity.class);
		ThreeGoodOrgChooseActivity choose = Robolectric.buildActivity(ThreeGoodOrgChooseActivity.class, intent).setup().get();
		assertEquals(choose.getString(R.string.title_three_good_course), ((TextView) choose.findViewById(R.id.tv_title)).getText().toString());
		// The ten rows are asserted straight after setup, with no wait, so they must not depend on
		// a server answer.
		assertEquals(10, count(choose.findViewById(R.id.lv_content)));
	}
}
