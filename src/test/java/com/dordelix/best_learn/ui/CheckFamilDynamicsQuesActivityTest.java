/*
 * Opens a saved evaluation with ID 44 and role 4 and waits for its good-habit section to fill with
 * one graded row. It then follows the course link and checks the course screen's comment, module
 * and score. The ID passes unchanged from the first screen's intent to the course intent.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A saved family evaluation (opened from ParentSelfEvaluationFragment's list with "ID" and "ROLECODE") and its course. */
@RunWith(RobolectricTestRunner.class)
public class CheckFamilDynamicsQuesActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("ui-check-eval.json");
	}

	@Test
	public void showsTheEvaluationThenItsCourse() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckFamilDynamicsQuesActivity.class);
		intent.putExtra("ID", 44);
		intent.putExtra("ROLECODE", "4");
		CheckFamilDynamicsQuesActivity check = Robolectric.buildActivity(CheckFamilDynamicsQuesActivity.class, intent).setup().get();
		final LinearLayout habits = (LinearLayout) check.findViewById(R.id.ll_good_habbit);
		// Rows are added to this LinearLayout once the data arrives, so the child count is
		// awaited.
		waitFor(() -> habits.getChildCount() == 1);
		assertEquals("差", ((TextView) habits.getChildAt(0).findViewById(R.id.tv_grade)).getText().toString());

		check.findViewById(R.id.tv_chcek_class_course).performClick();
		Intent course = shadowOf(check).getNextStartedActivity();
		assertEquals(44, course.getIntExtra("ID", 0));
		// The course screen is built from the started intent, so it loads the same evaluation's
		// course.
		final CheckOtherCourseValActivity other = Robolectric.buildActivity(CheckOtherCourseValActivity.class, course).setup().get();
		final TextView comment = (TextView) other.findViewById(R.id.tv_parents_pingyu);
		// The comment is awaited first. The module name and score 88.5 are then checked as plain
		// text.
		waitFor(() -> "Keep reading".equals(comment.getText().toString()));
		assertEquals("期末测试", ((TextView) other.findViewById(R.id.tv_study_module)).getText().toString());
		assertEquals("88.5", ((TextView) other.findViewById(R.id.tv_score_val)).getText().toString());
	}
}
