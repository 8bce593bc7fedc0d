/*
 * Opens the young programme list through NavigationUtils as user 1 and waits for its single course
 * row from the fake data. The row shows the name and price. Clicking it records an intent to the
 * course screen carrying course id 21 and the isYoung flag. The my button then opens the order
 * list.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.course_market.ThreeGoodLittleManXxxActivity;
import com.dordelix.best_learn.util.NavigationUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YoungProgrammeActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("ui-young.json");
	}

	@Test
	public void showsTheCoursesOpensOneAndTheOrders() throws Exception {
		UiSupport.login(1, "3");
		NavigationUtils.toYoungProgrammeActivity(RuntimeEnvironment.getApplication());
		YoungProgrammeActivity screen = Robolectric.buildActivity(YoungProgrammeActivity.class, UiSupport.nextStarted()).setup().get();
		final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lv_content)).getRefreshableView();
		// The row count is read through rows() on the inner ListView of the pull-to-refresh
		// widget, once the server answer fills it.
		waitFor(() -> rows(list).getCount() == 1);

		View row = rows(list).getView(0, null, new FrameLayout(screen));
		assertEquals("Young coders", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
		// The price label is the yuan sign followed by the formatted price, here 99.0.
		assertEquals("¥99.0", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
		row.performClick();
		Intent course = UiSupport.nextStarted();
		assertEquals(ThreeGoodLittleManXxxActivity.class.getName(), course.getComponent().getClassName());
		// Both extras fall back to defaults that fail the check if the extra is missing.
		assertEquals(21, course.getIntExtra("mCourseId", 0));
		assertTrue(course.getBooleanExtra("isYoung", false));

		// The course intent has already been taken from the queue, so nextStarted now returns the
		// order screen's intent.
		screen.findViewById(R.id.iv_my).performClick();
		assertEquals(MyYoungProgrammeOrderActivity.class.getName(), UiSupport.nextStarted().getComponent().getClassName());
	}
}
