/*
 * Drives the course comment screen against the test server. It logs in, builds the screen from the
 * intent that NavigationUtils.toCourseCommentUI starts, and presses submit three times: with no
 * rating, then with a rating but no text, then with both. The first two presses are checked by the
 * toast each leaves. The third waits for the flower dialog, reads its count and checks that its OK
 * button finishes the screen.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.pojo.TrainLesson;
import com.dordelix.best_learn.util.NavigationUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoodLearningAddCommentActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		// Runs once before the test in this class, so every request the comment screen makes here
		// is answered from this data.
		startServer("ui-comment.json");
	}

	@Test
	public void aRatedCommentIsSentAndItsFlowersShown() throws Exception {
		UiSupport.login(3, "3");
		TrainLesson lesson = new TrainLesson();
		lesson.setId(70);
		// Only the lesson id is set on the lesson; UiSupport.nextStarted hands back the intent
		// this call started, and the screen is built from it.
		NavigationUtils.toCourseCommentUI(RuntimeEnvironment.getApplication(), lesson, 5);
		final GoodLearningAddCommentActivity screen = Robolectric.buildActivity(GoodLearningAddCommentActivity.class, UiSupport.nextStarted()).setup().get();

		screen.findViewById(R.id.bt_submit).performClick();
		assertEquals(screen.getString(R.string.tip_please_select_your_satisfaction), ShadowToast.getTextOfLatestToast());

		((RadioButton) screen.findViewById(R.id.rb_high)).setChecked(true);
		screen.findViewById(R.id.bt_submit).performClick();
		assertEquals(screen.getString(R.string.tip_fill_evalution_upload), ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.et_content)).setText("Great teacher");
		screen.findViewById(R.id.bt_submit).performClick();
		// The send is asynchronous, so the test waits until the latest dialog holds the
		// flower-count view.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_get_flower) != null);

		Dialog flowers = ShadowDialog.getLatestDialog();
		assertEquals("2", ((TextView) flowers.findViewById(R.id.tv_get_flower)).getText().toString());
		flowers.findViewById(R.id.btn_sure).performClick();
		assertTrue(screen.isFinishing());
	}
}
