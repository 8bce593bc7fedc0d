/*
 * Tests of the coach screen's three tabs, which are fragments tagged
 * ExperiencePavilionCoachFragment1, 2 and 3. Each tab wraps a pull-to-refresh list that is filled
 * from the support server loaded from "ui-better.json". Loading is asynchronous, so each test
 * polls for an adapter and a row count before it asserts. Tests that stop the server call data()
 * in a finally block, which restarts it so later tests still get answers. The other tests cover a
 * rebuilt view, an empty next page, a failed page retried, a late failure after the screen is
 * left, a cancel, and recreation.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Adapter;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExperiencePavilionCourseCoachActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		// The server is started once here and shared by every test in the class.
		startServer("ui-better.json");
	}

	/**
	 * Finds the tab by its fragment tag, then unwraps the PullToRefreshListView to the plain
	 * ListView that holds the adapter. It throws a NullPointerException if the fragment is not
	 * added or its view is not yet created.
	 */
	private static ListView list(ExperiencePavilionCourseCoachActivity screen, String fragment) {
		View root = screen.getSupportFragmentManager().findFragmentByTag(fragment).getView();
		return ((PullToRefreshListView) root.findViewById(R.id.lv_content)).getRefreshableView();
	}

	@Test
	public void waitingTabShowsItsLessonsAndTheFinishedTabOpensTheEvaluation() throws Exception {
		// Nothing in the app opens this screen: it is started directly, as the start command can.
		ExperiencePavilionCourseCoachActivity screen = Robolectric.buildActivity(ExperiencePavilionCourseCoachActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ExperiencePavilionCourseCoachActivity.class)).setup().get();
		// The first tab is added during setup(), so it can be looked up without a click.
		final ListView waiting = list(screen, "ExperiencePavilionCoachFragment1");
		waitFor(() -> waiting.getAdapter() != null && rows(waiting).getCount() == 1);
		// The row is built with a throwaway FrameLayout parent, only so its texts can be read.
		View row = rows(waiting).getView(0, null, new FrameLayout(screen));
		assertEquals("Clay modelling", ((TextView) row.findViewById(R.id.tv_knowledge_point)).getText().toString());
		assertEquals("K61", ((TextView) row.findViewById(R.id.tv_verification_code)).getText().toString());

		// Clicking the finished-class label adds the second tab, which is looked up by its tag
		// once it exists.
		screen.findViewById(R.id.tv_finished_class).performClick();
		waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("ExperiencePavilionCoachFragment2") != null);
		final ListView finished = list(screen, "ExperiencePavilionCoachFragment2");
		waitFor(() -> finished.getAdapter() != null && rows(finished).getCount() == 1);
		// The evaluation link must open WebViewActivity and pass the lesson id as the string "62".
		rows(finished).getView(0, null, new FrameLayout(screen)).findViewById(R.id.tv_check_evaluate).performClick();
		Intent next = UiSupport.nextStarted();
		assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("62", next.getStringExtra("lessonId"));
	}

	@Test
	public void aWaitingTabWhoseViewIsRebuiltListsItsLessonsOnce() throws Exception {
		ExperiencePavilionCourseCoachActivity screen = Robolectric.buildActivity(ExperiencePavilionCourseCoachActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ExperiencePavilionCourseCoachActivity.class)).setup().get();
		final ListView before = list(screen, "ExperiencePavilionCoachFragment1");
		waitFor(() -> before.getAdapter() != null && rows(before).getCount() == 1);
		// The old adapter is kept so the test can show that rebuilding the view did not append a
		// second copy of the lesson to it.
		final Adapter old = rows(before);
		// the view is torn down and built again while the fragment lives on, as a pager does
		Fragment page = screen.getSupportFragmentManager().findFragmentByTag("ExperiencePavilionCoachFragment1");
		// Detach and then attach destroy and recreate only the fragment's view; the fragment
		// instance and its fields survive.
		screen.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
		screen.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
		final ListView after = list(screen, "ExperiencePavilionCoachFragment1");
		// The wait also ends if the old adapter grows past one row, so a duplicated load fails on
		// the asserts below instead of timing out.
		waitFor(() -> after.getAdapter() != null || old.getCount() > 1);
		assertEquals(1, old.getCount());
		assertEquals(1, rows(after).getCount());
	}

	@Test
	public void pullingPastTheLastPageKeepsTheLessonsShown() throws Exception {
		ExperiencePavilionCourseCoachActivity screen = Robolectric.buildActivity(ExperiencePavilionCourseCoachActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ExperiencePavilionCourseCoachActivity.class)).setup().get();
		final ListView waiting = list(screen, "ExperiencePavilionCoachFragment1");
		waitFor(() -> waiting.getAdapter() != null && rows(waiting).getCount() == 1);
		((PullToRefreshListView) screen.findViewById(R.id.lv_content)).setRefreshing();
		// The server has only one page, so the pull for the next page returns nothing. The screen
		// shows the no-more toast and keeps the single row.
		String noMore = screen.getString(R.string.tips_o2o_no_more_waiting_for_class);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(noMore, ShadowToast.getTextOfLatestToast());
		assertEquals(1, rows(waiting).getCount());
	}

	@Test
	public void aPageThatFailedToLoadIsAskedForAgainOnTheNextPull() throws Exception {
		ExperiencePavilionCourseCoachActivity screen = Robolectric.buildActivity(ExperiencePavilionCourseCoachActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ExperiencePavilionCourseCoachActivity.class)).setup().get();
		screen.findViewById(R.id.tv_waitting_evalute).performClick();
		waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("ExperiencePavilionCoachFragment3") != null);
		final ListView evaluate = list(screen, "ExperiencePavilionCoachFragment3");
		waitFor(() -> evaluate.getAdapter() != null && rows(evaluate).getCount() == 1);
		// The pull view is taken from the third tab itself, because every tab uses the same
		// lv_content id.
		PullToRefreshListView pull = (PullToRefreshListView) screen.getSupportFragmentManager().findFragmentByTag("ExperiencePavilionCoachFragment3").getView().findViewById(R.id.lv_content);
		// With the server down the refresh fails; data() in finally restarts the server even if
		// the wait times out.
		stopServer();
		try {
			pull.setRefreshing();
			waitFor(() -> screen.getString(R.string.tips_o2o_get_classes_failure).equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			data();
		}
		// The second pull must ask for the same page that failed. It adds "Bird houses" as the
		// second row, making two rows in total.
		pull.setRefreshing();
		waitFor(() -> rows(evaluate).getCount() == 2);
		assertEquals("Bird houses", ((TextView) rows(evaluate).getView(1, null, new FrameLayout(screen)).findViewById(R.id.tv_knowledge_point)).getText().toString());
	}

	@Test
	public void aFailedLoadThatAnswersAfterTheScreenIsLeftDoesNotCrashIt() throws Exception {
		stopServer();
		try {
			// start sends the first page's request; the screen is left before the main looper runs its reply
			Robolectric.buildActivity(ExperiencePavilionCourseCoachActivity.class,
					new Intent(RuntimeEnvironment.getApplication(), ExperiencePavilionCourseCoachActivity.class)).create().start().stop().destroy();
			// The sleep gives the failed request time to come back; idle() then runs the queued
			// reply on the destroyed screen. The test passes if nothing throws.
			Thread.sleep(1000);
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			data();
		}
	}

	@Test
	public void cancellingAWaitingLessonSaysItSucceeded() throws Exception {
		ExperiencePavilionCourseCoachActivity screen = Robolectric.buildActivity(ExperiencePavilionCourseCoachActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ExperiencePavilionCourseCoachActivity.class)).setup().get();
		final ListView waiting = list(screen, "ExperiencePavilionCoachFragment1");
		waitFor(() -> waiting.getAdapter() != null && rows(waiting).getCount() == 1);
		// The cancel button on the lesson row is clicked, and the result is read from the toast
		// that follows.
		rows(waiting).getView(0, null, new FrameLayout(screen)).findViewById(R.id.btn_class_cancel).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(screen.getString(R.string.tip_cancel_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void turningThePhoneKeepsTheWaitingLessons() throws Exception {
		ActivityController<ExperiencePavilionCourseCoachActivity> controller = Robolectric.buildActivity(ExperiencePavilionCourseCoachActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ExperiencePavilionCourseCoachActivity.class)).setup();
		final ListView before = list(controller.get(), "ExperiencePavilionCoachFragment1");
		waitFor(() -> before.getAdapter() != null && rows(before).getCount() == 1);
		// recreate() destroys and rebuilds the activity as a configuration change does; the
		// restored tab must list exactly one lesson again.
		controller.recreate();
		final ListView after = list(controller.get(), "ExperiencePavilionCoachFragment1");
		waitFor(() -> after.getAdapter() != null && rows(after).getCount() == 1);
	}
}
