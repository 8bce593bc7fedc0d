/*
 * Tests the open course list against cm-open-course.json with no login. It opens the screen
 * through NavigationUtils, waits for two courses, then taps the second row's video area. The
 * screen must start OpenCourseDetailActivity for a result, passing a click type of 3 and the row's
 * Advertisement with id 12.
 */
package com.dordelix.best_learn.course_market;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.Advertisement;
import com.dordelix.best_learn.util.NavigationUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreOpenCourseActivityTest extends CmSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("cm-open-course.json");
	}

	@Test
	public void listsTheOpenCoursesAndOpensOneForItsComments() throws Exception {
		NavigationUtils.toMoreOpenCourseActivity(RuntimeEnvironment.getApplication());
		MoreOpenCourseActivity screen = openStarted(MoreOpenCourseActivity.class);
		final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lv_content)).getRefreshableView();
		// The adapter is checked first, so the row count is never read before the list has one.
		waitFor(() -> list.getAdapter() != null && rows(list).getCount() == 2);

		// Row 1 is the second course, built from the adapter with a throwaway parent.
		View row = rows(list).getView(1, null, new FrameLayout(screen));
		assertEquals("Drawing for beginners", ((TextView) row.findViewById(R.id.tv_video_name)).getText().toString());
		row.findViewById(R.id.rl_video).performClick();
		// The detail screen is started for a result, so its intent is read from the screen
		// shadow's started-for-result record.
		Intent next = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(OpenCourseDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(3, next.getIntExtra("KEY_ARG_COUNT_CLICK_TYPE", -1));
		assertEquals(12, ((Advertisement) next.getSerializableExtra("KEY_COURSE_AD")).getId());
	}
}
