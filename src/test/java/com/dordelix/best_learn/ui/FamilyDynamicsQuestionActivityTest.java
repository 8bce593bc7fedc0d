/*
 * Covers the family self-evaluation, opened with stype 2 and state 1, and the add-course form it
 * starts for a result. pick taps a form row, selects an item in the latest AlertDialog and
 * dismisses it. The first test checks the loaded habit and attainment rows and fills the course
 * form, where the learning project is required. It hands the form's result back with
 * receiveResult, then saves and expects result code 8. The second test shows that a score which is
 * not a number keeps the form open.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.pojo.SelfCommendResults;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The family self-evaluation (opened by ParentSelfEvaluationFragment with "stype" and "state") and its add-course form. */
@RunWith(RobolectricTestRunner.class)
public class FamilyDynamicsQuestionActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("ui-family-eval.json");
	}

	/**
	 * Expects the tap to show its AlertDialog at once, since there is no wait. It fails if the
	 * latest dialog is not the one that tap opened.
	 */
	static void pick(int view, AddCourseActivity form, int item) {
		form.findViewById(view).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(d).clickOnItem(item);
		d.dismiss();
	}

	@Test
	public void showsTheItemsAndSavesTheEvaluationWithACourse() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FamilyDynamicsQuestionActivity.class);
		intent.putExtra("stype", 2);
		intent.putExtra("state", 1);
		final FamilyDynamicsQuestionActivity eval = Robolectric.buildActivity(FamilyDynamicsQuestionActivity.class, intent).setup().get();
		final LinearLayout habits = (LinearLayout) eval.findViewById(R.id.ll_good_habbit);
		// The rows are added asynchronously. Two habit rows are expected, and the first should
		// have the grade "优".
		waitFor(() -> habits.getChildCount() > 0);
		assertEquals(2, habits.getChildCount());
		assertEquals("优", ((TextView) habits.getChildAt(0).findViewById(R.id.tv_grade)).getText().toString());
		assertEquals("Polite to elders", ((TextView) ((LinearLayout) eval.findViewById(R.id.ll_good_attainment)).getChildAt(0).findViewById(R.id.tv_content)).getText().toString());

		eval.findViewById(R.id.tv_add_class_course).performClick();
		// The form is started for a result. Its intent is reused both to build the form and to
		// deliver the result back below.
		Intent add = shadowOf(eval).getNextStartedActivityForResult().intent;
		AddCourseActivity form = Robolectric.buildActivity(AddCourseActivity.class, add).setup().get();
		pick(R.id.rl_tv_score_type, form, 0);
		pick(R.id.rl_tv_subject, form, 1);
		form.findViewById(R.id.tv_sure).performClick();
		// Score type and subject are chosen but the learning project is still unset. Submitting
		// shows this prompt and leaves the form open.
		assertEquals("请选择学习科目", ShadowToast.getTextOfLatestToast());
		pick(R.id.rl_learning_project, form, 2);
		((EditText) form.findViewById(R.id.ed_scroe_val)).setText("95");
		((EditText) form.findViewById(R.id.ed_by_slelf_cont)).setText("Worked hard");
		form.findViewById(R.id.tv_sure).performClick();
		assertTrue(form.isFinishing());
		SelfCommendResults course = (SelfCommendResults) shadowOf(form).getResultIntent().getSerializableExtra("SelfCommendResults");
		// Subject item 1 is saved as subject id 2, and project item 2 as study program 3.
		assertEquals(2, course.getSubjectId());
		assertEquals(3, course.getStudyProgram());
		// Passes the form's result intent, with result code 1, back to the evaluation, just as the
		// system would on return.
		shadowOf(eval).receiveResult(add, 1, shadowOf(form).getResultIntent());

		eval.findViewById(R.id.tv_sure).performClick();
		waitFor(eval::isFinishing);
		assertEquals("Evaluation saved", ShadowToast.getTextOfLatestToast());
		// Saving the evaluation is expected to finish it with result code 8.
		assertEquals(8, shadowOf(eval).getResultCode());
	}

	@Test
	public void aScoreThatIsNoNumberIsAskedForAgain() {
		AddCourseActivity form = Robolectric.buildActivity(AddCourseActivity.class).setup().get();
		pick(R.id.rl_tv_score_type, form, 0);
		pick(R.id.rl_tv_subject, form, 1);
		pick(R.id.rl_learning_project, form, 2);
		((EditText) form.findViewById(R.id.ed_scroe_val)).setText("A");
		((EditText) form.findViewById(R.id.ed_by_slelf_cont)).setText("Worked hard");
		form.findViewById(R.id.tv_sure).performClick();
		// The score "A" is rejected with the score prompt, so the form does not finish.
		assertEquals("请输入分数", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
	}
}
