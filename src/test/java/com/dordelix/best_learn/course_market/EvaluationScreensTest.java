/*
 * Robolectric tests that open each evaluation screen through NavigationUtils, the way the app's
 * callers do, and check what its list or views show. Every test relies on the class-wide
 * startServer call with cm-evaluate.json and on login() having run first. The parents' test
 * follows the intent fired by a row's button into the element summary screen. The star app test
 * clears the logged-in user again, and the class card test hands in a CoursePackage built in the
 * test rather than loaded.
 */
package com.dordelix.best_learn.course_market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.pojo.CoursePackage;
import com.dordelix.best_learn.ui.RegisterNewNewCodeActivity;
import com.dordelix.best_learn.util.NavigationUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The parents' and teachers' lesson evaluations, the element summary, the star app page and the class card. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationScreensTest extends CmScreenTestSupport {

	/**
	 * JUnit runs this once, before any test of the class, so every test reads the same fixture
	 * file.
	 */
	@BeforeClass
	public static void data() throws Exception {
		startServer("cm-evaluate.json");
	}

	/**
	 * JUnit runs this before each test, so each screen opens with a logged-in user unless a test
	 * clears it.
	 */
	@Before
	public void user() {
		login();
	}

	@Test
	public void parentsEvaluationsShowTheCommentsAndOpenTheElementSummary() throws Exception {
		CheckParentsEvaluateActivity evaluate = open(c -> NavigationUtils.toCheckParentsEvaluateActivity(c));
		AbsListView list = list(evaluate, R.id.lv_content);
		// The list fills only after the screen's load returns, so the row checks wait for the
		// single row the fixture gives.
		waitFor(() -> rows(list) == 1);
		View row = row(list, 0);
		// The first row's statistics container must hold exactly one child view, one per element
		// in that row's data.
		assertEquals(1, ((LinearLayout) row.findViewById(R.id.ll_element_statistics)).getChildCount());
		// The reply text is read from the first child of the comment container, so the first
		// comment in the row carries this reply.
		assertEquals("Ms Li回复Mum", ((TextView) ((LinearLayout) row.findViewById(R.id.ll_comment)).getChildAt(0).findViewById(R.id.tv_reply)).getText().toString());

		// The evaluation button starts another screen; nextStarted yields the intent it fired, and
		// its enrollInfoId of 9 comes from the clicked row.
		row.findViewById(R.id.btn_jd_pingjia).performClick();
		Intent intent = nextStarted();
		assertEquals(9, intent.getIntExtra("enrollInfoId", 0));
		// The summary screen is built from that same intent, so it loads for the enrolment the row
		// passed on.
		CourseStudentDetilAcitivity summary = Robolectric.buildActivity(CourseStudentDetilAcitivity.class, intent).setup().get();
		AbsListView steps = (AbsListView) summary.findViewById(R.id.lv_students_detil);
		waitFor(() -> rows(steps) == 1);
		assertEquals("Lily", text(summary, R.id.tv_students_name));
	}

	@Test
	public void syncLessonEvaluationsLoadForTheHandedPackage() throws Exception {
		// The two numbers are handed straight to the screen, and the single expected row is what
		// the fixture answers for them.
		CheckSigeParentsEvaluateActivity evaluate = open(c -> NavigationUtils.toCheckSigeParentsEvaluateActivity(c, 3, 9));
		AbsListView list = list(evaluate, R.id.lv_content);
		waitFor(() -> rows(list) == 1);
	}

	@Test
	public void littleManTeacherEvaluationsLoadForTheHandedPackage() throws Exception {
		LittleManTeacherCommentActivity evaluate = open(c -> NavigationUtils.toCheckThreeGoodTechterEvaluateActivity(c, 3, 9));
		AbsListView list = list(evaluate, R.id.lv_content);
		// Two rows are expected here, against one for the synchronised lesson list opened with the
		// same arguments.
		waitFor(() -> rows(list) == 2);
	}

	@Test
	public void youngClassEvaluationsShowOnlyItsType() throws Exception {
		CheckYoungEvaluateActivity evaluate = open(c -> NavigationUtils.toCheckYoungEvaluateActivity(c));
		AbsListView list = list(evaluate, R.id.lv_content);
		waitFor(() -> rows(list) == 1);
	}

	@Test
	public void starAppShowsItsTitleAndSendsAGuestToRegister() throws Exception {
		// This undoes the login from user(), so the build button sees a guest and must start the
		// register screen instead.
		StarApplication.getApplication().setCurrentUser(null);
		CheckStarAppActivity star = open(c -> NavigationUtils.toCheckAppStarActivity(c, "Star app"));
		assertEquals("Star app", text(star, R.id.tv_title));
		star.findViewById(R.id.btn_build).performClick();
		assertEquals(RegisterNewNewCodeActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void classCardShowsTheHandedPackagesIntroduction() throws Exception {
		CoursePackage pack = new CoursePackage();
		pack.setId(3);
		pack.setName("Piano pack");
		pack.setClassCardIntroduction("<p>Ten lessons</p>");
		// The package is made in the test, not fetched, so any introduction the web view shows can
		// only come from this object.
		ClassCardActivity card = open(c -> NavigationUtils.toClassCardActivity(c, pack));
		WebView web = card.findViewById(R.id.webView);
		// The Robolectric shadow records the last loadDataWithBaseURL call, so this checks that
		// the HTML was passed in as data.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Ten lessons"));
		card.findViewById(R.id.tv_check_detail).performClick();
		// The detail link passes a package on under KEY_ARG_COURSE_PACKAGE; a matching name shows
		// it is the one handed to this screen.
		assertEquals(pack.getName(), ((CoursePackage) nextStarted().getSerializableExtra("KEY_ARG_COURSE_PACKAGE")).getName());
	}
}
