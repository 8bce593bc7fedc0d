/*
 * Starts the young-programme order list directly, waits for one order row and checks its course
 * and school names. Pressing the row's evaluation button starts the comment screen for a result.
 * The test then checks the lesson id, order id and isLittleMan flag in that intent.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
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
public class MyYoungProgrammeOrderActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("ui-young.json");
	}

	@Test
	public void listsTheOrdersAndOpensTheEvaluation() throws Exception {
		UiSupport.login(1, "3");
		// As YoungProgrammeActivity's "my" button opens it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyYoungProgrammeOrderActivity.class);
		MyYoungProgrammeOrderActivity screen = Robolectric.buildActivity(MyYoungProgrammeOrderActivity.class, intent).setup().get();
		final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lv_content)).getRefreshableView();
		waitFor(() -> rows(list).getCount() == 1);

		View row = rows(list).getView(0, null, new FrameLayout(screen));
		assertEquals("Young coders", ((TextView) row.findViewById(R.id.tv_course_name)).getText().toString());
		assertEquals("Sunny Art School", ((TextView) row.findViewById(R.id.tv_apply_org)).getText().toString());
		row.findViewById(R.id.btn_evaluation).performClick();

		// The evaluation button starts the comment screen for a result, so the intent is taken
		// from the activity's shadow as a started-for-result one.
		Intent next = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(GoodLearningAddCommentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(21, next.getIntExtra("mLessonId", 0));
		assertEquals(51, next.getIntExtra("orderId", 0));
		// The default passed here is false, so a true result can only come from the intent itself.
		assertTrue(next.getBooleanExtra("isLittleMan", false));
	}
}
