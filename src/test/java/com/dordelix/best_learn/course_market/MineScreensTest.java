/*
 * Tests the screens of the "mine" tab, each opened for user 7 against cm-mine.json. Most go
 * through NavigationUtils and openStarted; personal info is built directly from an explicit
 * intent. Rows are taken from the inner ListView of each PullToRefreshListView and rebuilt through
 * the adapter's getView with a throwaway parent, so checks do not depend on layout. The parents'
 * evaluation test resets a static flag on ThreeGoodGroupCommentActivity first, then checks that
 * confirming needs a chosen child and that the chosen child travels to the next screen.
 */
package com.dordelix.best_learn.course_market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.ui.ThreeGoodGroupCommentActivity;
import com.dordelix.best_learn.util.NavigationUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The screens of the "mine" tab: my courses (teacher comments), growth time, the parents' evaluation, personal info. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest extends CmSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("cm-mine.json");
	}

	/**
	 * PullToRefreshListView wraps a ListView; getRefreshableView returns that inner list, which is
	 * the one holding the adapter the tests read.
	 */
	private static ListView list(View root) {
		return ((PullToRefreshListView) root.findViewById(R.id.lv_content)).getRefreshableView();
	}

	@Test
	public void myCoursesTeacherTabListsTheTeachersComments() throws Exception {
		login(7, "lily");
		NavigationUtils.toTypeCourselUI(RuntimeEnvironment.getApplication(), 2);
		MineCourseActivity screen = openStarted(MineCourseActivity.class);
		// The loop keeps the last TeacherCommentFragment it meets; if the screen holds none,
		// teacher stays null and the next step fails with a NullPointerException.
		TeacherCommentFragment teacher = null;
		for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
			if (f instanceof TeacherCommentFragment) teacher = (TeacherCommentFragment) f;
		}
		final ListView comments = list(teacher.getView());
		waitFor(() -> rows(comments).getCount() == 2);
		View row = rows(comments).getView(0, null, new FrameLayout(screen));
		assertTrue(((TextView) row.findViewById(R.id.tv_course_name)).getText().toString().endsWith("Piano"));
		// The red circle on the first comment row must be visible for the fixture's data.
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_redcircle).getVisibility());
	}

	@Test
	public void growthTimeExchangesPraisesForCoins() throws Exception {
		login(7, "lily");
		NavigationUtils.toMineGrowthTimeActivity(RuntimeEnvironment.getApplication());
		MineGrowthTimeActivity screen = openStarted(MineGrowthTimeActivity.class);
		// This screen's list is found from the window's decor view, as the whole screen is
		// searched rather than a fragment.
		final ListView videos = list(screen.getWindow().getDecorView());
		// The adapter is checked for null first, so the row count is never read from a list that
		// has no adapter yet.
		waitFor(() -> videos.getAdapter() != null && rows(videos).getCount() == 1);
		View row = rows(videos).getView(0, null, new FrameLayout(screen));
		assertEquals("First steps", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

		row.findViewById(R.id.tv_exchange).performClick();
		// ShadowAlertDialog.getLatestAlertDialog gives the most recent AlertDialog shown, so the
		// exchange tap must show its dialog at once.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("可兑换成50星币", ((TextView) dialog.findViewById(R.id.tv_coins_num)).getText().toString());
		dialog.findViewById(R.id.tv_sure).performClick();
		// String.valueOf turns a missing toast text into "null", so the contains check can run
		// while no toast has been shown.
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("50 coins"));
	}

	@Test
	public void parentsEvaluationNeedsAChosenChild() throws Exception {
		// Being static, the flag can outlive one test; resetting it keeps this test independent of
		// the order tests run in.
		ThreeGoodGroupCommentActivity.isEvaluateSuccess = false; // no evaluation made in this run yet
		login(7, "lily");
		NavigationUtils.toParentsThreeGoodEvaluationActivity(RuntimeEnvironment.getApplication());
		ParentsThreeGoodEvaluationActivity screen = openStarted(ParentsThreeGoodEvaluationActivity.class);
		final ListView children = list(screen.getWindow().getDecorView());
		waitFor(() -> rows(children).getCount() == 2);
		// Confirming before any child is chosen must only show the toast, checked at once with no
		// wait.
		screen.findViewById(R.id.tv_sure).performClick();
		assertEquals("请选择学生!", ShadowToast.getTextOfLatestToast());

		// The list position clicked is 2 while the adapter row rebuilt next is 1, so one list
		// position sits ahead of the adapter's rows.
		children.performItemClick(null, 2, 2);
		// The rebuilt view is not used; getView is called so the adapter binds that row again
		// after the click.
		rows(children).getView(1, null, new FrameLayout(screen));
		screen.findViewById(R.id.tv_sure).performClick();
		Intent next = nextStarted();
		assertEquals(ThreeGoodGroupCommentActivity.class.getName(), next.getComponent().getClassName());
		// The chosen child travels as a serializable User under "user", and its pet name shows
		// which row was picked.
		assertEquals("Xiaohong", ((User) next.getSerializableExtra("user")).getPetName());
	}

	@Test
	public void personalInfoShowsTheChildAndSaves() throws Exception {
		login(7, "lily");
		// Robolectric's setup() runs create, start and resume, so the screen begins its load
		// before the wait below.
		PersonnalInfoActivity screen = Robolectric.buildActivity(PersonnalInfoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PersonnalInfoActivity.class)).setup().get();
		final TextView child = (TextView) screen.findViewById(R.id.et_children_name);
		// The child's name appears only once the load returns, so the grade is read after this
		// wait.
		waitFor(() -> "Xiaoming".equals(child.getText().toString()));
		assertEquals("二年级", ((TextView) screen.findViewById(R.id.et_choose_grade)).getText().toString());
		// The right-hand title button saves; the screen must then show the success toast and
		// finish.
		screen.findViewById(R.id.tv_right).performClick();
		waitFor(() -> "保存成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(screen.isFinishing());
	}
}
