/*
 * Covers the evaluation history list and the habit and attainment sheets that its rows open. Both
 * @Before methods run before every test: one starts the server with ui-dynamic-eval.json, and the
 * other saves user 7 with role code 3. openRow builds the history with PARAM_EVALUATION_TYPE 1 and
 * waits for two rows. It checks the chosen row's date range, taps that row's operation view and
 * returns the intent the history started. Each test builds its sheet from that intent: row 0 leads
 * to the habit sheet and row 1 to the attainment sheet.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The evaluation history (opened from the night-course comment's "more" with PARAM_EVALUATION_TYPE) and the two sheets it opens. */
@RunWith(RobolectricTestRunner.class)
public class DynamicEvaluationListActivityTest extends ServerTestSupport {

	@Before
	public void data() throws Exception {
		startServer("ui-dynamic-eval.json");
	}

	@Before
	public void parent() {
		User u = new User();
		u.setUid(7);
		// Role code 3 is saved along with uid 7, so the sheets see a parent account.
		u.setRolecode("3");
		DataUtils.saveUser(u, RuntimeEnvironment.getApplication());
	}

	/**
	 * row must be 0 or 1. Row 0 is expected to show the first week's range, and any other value
	 * the second week's range.
	 */
	static Intent openRow(int row) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicEvaluationListActivity.class);
		intent.putExtra("PARAM_EVALUATION_TYPE", 1);
		DynamicEvaluationListActivity history = Robolectric.buildActivity(DynamicEvaluationListActivity.class, intent).setup().get();
		// The pull-to-refresh wrapper holds the actual ListView, so rows are read from
		// getRefreshableView.
		final ListView lv = ((PullToRefreshListView) history.findViewById(R.id.lv_content)).getRefreshableView();
		waitFor(() -> rows(lv) != null && rows(lv).getCount() == 2);
		android.view.View view = rows(lv).getView(row, null, lv);
		assertEquals(row == 0 ? "2024-03-01 ~ 2024-03-07" : "2024-03-08 ~ 2024-03-14", ((TextView) view.findViewById(R.id.tv_duration)).getText().toString());
		view.findViewById(R.id.tv_opertaion).performClick();
		// Reads the history activity's own queue of started intents, which holds the intent
		// produced by the tap above.
		return shadowOf(history).getNextStartedActivity();
	}

	@Test
	public void habitHistoryOpensTheHabitSheet() throws Exception {
		Intent sheet = openRow(0);
		// Row 0 is expected to pass evaluation id 101 under PARAM_LIST_EVALUATION_HISTORY, with 0
		// as the default when the extra is missing.
		assertEquals(101, sheet.getIntExtra("PARAM_LIST_EVALUATION_HISTORY", 0));
		final DynamicCommentActivity comment = Robolectric.buildActivity(DynamicCommentActivity.class, sheet).setup().get();
		final LinearLayout learning = (LinearLayout) comment.findViewById(R.id.ll_habit_learning);
		waitFor(() -> learning.getChildCount() == 1);
		assertEquals("Reviews lessons every evening", ((TextView) learning.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
		assertEquals(1, ((LinearLayout) comment.findViewById(R.id.ll_habit_life)).getChildCount());
	}

	@Test
	public void parentsAnswerShowsItsScore() throws Exception {
		final DynamicCommentActivity comment = Robolectric.buildActivity(DynamicCommentActivity.class, openRow(0)).setup().get();
		final LinearLayout learning = (LinearLayout) comment.findViewById(R.id.ll_habit_learning);
		waitFor(() -> learning.getChildCount() == 1);
		View row = learning.getChildAt(0);
		// Choosing "usually" on the first habit row is expected to set that row's parent score to
		// 3.
		row.findViewById(R.id.rb_usually).performClick();
		final TextView score = (TextView) row.findViewById(R.id.tv_parent_score);
		waitFor(() -> score.getText().toString().equals("3"));
	}

	@Test
	public void screenshotTapPicturesTheFilledSheetWithoutFailing() throws Exception {
		final DynamicCommentActivity comment = Robolectric.buildActivity(DynamicCommentActivity.class, openRow(0)).setup().get();
		final LinearLayout learning = (LinearLayout) comment.findViewById(R.id.ll_habit_learning);
		waitFor(() -> learning.getChildCount() == 1);
		// Both heights must be positive, which means the sheet has been laid out before the
		// screenshot tap draws it.
		assertTrue(comment.findViewById(R.id.common_root).getHeight() > 0);
		assertTrue(((android.view.ViewGroup) comment.findViewById(R.id.sv_content)).getChildAt(0).getHeight() > 0);

		// The picture is taken on a separate thread, where an exception would not fail the test. A
		// temporary default handler collects such exceptions instead.
		final List<Throwable> failures = new ArrayList<>();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> failures.add(e));
		try {
			comment.findViewById(R.id.tv_more).performClick();
			// The tap's picture thread is the screen's own Thread subclass.
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				// Joins each live thread whose class is nested in DynamicCommentActivity, waiting
				// at most 30 seconds for each. This lets their failures reach the list before the
				// check.
				if (thread.getClass().getName().startsWith(DynamicCommentActivity.class.getName() + "$")) thread.join(30000);
			}
		} finally {
			// Puts the previous handler back even if the tap or a join throws, so later tests are
			// not affected.
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
		// Comparing against "[]" puts any collected exceptions into the failure message.
		assertEquals("[]", failures.toString());
	}

	@Test
	public void sheetThatFailsToLoadTellsTheUser() throws Exception {
		// Called before openRow, so both the history and the sheet are loaded while this data set
		// is in place.
		startServer("dynamic-comment-failure.json");
		final DynamicCommentActivity comment = Robolectric.buildActivity(DynamicCommentActivity.class, openRow(0)).setup().get();
		waitFor(() -> comment.getString(R.string.tip_get_data_failure).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void attainmentHistoryOpensTheAttainmentSheet() throws Exception {
		// Row 1 is the second week's row, which is expected to start the attainment sheet.
		Intent sheet = openRow(1);
		assertEquals(DynamicAttainmentActivity.class.getName(), sheet.getComponent().getClassName());
		final DynamicAttainmentActivity attainment = Robolectric.buildActivity(DynamicAttainmentActivity.class, sheet).setup().get();
		final LinearLayout content = (LinearLayout) attainment.findViewById(R.id.ll_content);
		// The sheet adds one child view per achievement; one child is expected here.
		waitFor(() -> content.getChildCount() == 1);
		assertEquals("Won the school reading prize", ((TextView) content.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
	}
}
