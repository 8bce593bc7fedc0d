/*
 * Opens the teacher's comment on a lesson through NavigationUtils and waits until the first
 * problem text is filled. It then checks both problem texts, the subject and the account name. It
 * also checks that tv_all is gone, since false was passed for the statistics link.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.util.NavigationUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NightCourseCommentDetailActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("ui-night.json");
	}

	@Test
	public void showsTheTeachersCommentOnTheLesson() throws Exception {
		UiSupport.login(3, "3");
		// As the teacher-comment lists open it: id, lesson name, read flag, no statistics link.
		NavigationUtils.toNightCourseDetailUI(RuntimeEnvironment.getApplication(), 12, "Evening maths", 0, false);
		final NightCourseCommentDetailActivity screen = Robolectric.buildActivity(NightCourseCommentDetailActivity.class, UiSupport.nextStarted()).setup().get();
		// The texts are set after the server answers, so a non-empty first problem is the signal
		// to read the others.
		waitFor(() -> text(screen, R.id.tv_problem1).length() > 0);

		assertEquals("Forgets to carry tens", text(screen, R.id.tv_problem1));
		assertEquals("Rushes the last page", text(screen, R.id.tv_problem2));
		assertEquals("Evening maths", text(screen, R.id.tv_subject));
		assertEquals("Lily", text(screen, R.id.tv_account));
		assertEquals(View.GONE, screen.findViewById(R.id.tv_all).getVisibility());
	}

	/**
	 * Reads a TextView's text as a String, so each assertion compares plain strings.
	 */
	private static String text(NightCourseCommentDetailActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
