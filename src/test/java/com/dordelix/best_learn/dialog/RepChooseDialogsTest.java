/*
 * Covers three choice dialogs opened from the "three good" screens, using role code "4" and
 * dlg-choose.json. A study pad's consult button shows RepChooseCommonDialog, whose phone row dials
 * and closes it. Ticking an item on the secret package screen opens RepChooseGradeDialog, which
 * needs a grade before RepChooseBookDialog lists one book. Ticking a course on the course choose
 * screen opens RepChooseOrgDialog, which needs a school and then writes its name into the course
 * row. Each screen is built with open() from the intent NavigationUtils started on a bare host.
 */
package com.dordelix.best_learn.dialog;

import static com.dordelix.best_learn.dialog.DialogTestSupport.host;
import static com.dordelix.best_learn.dialog.DialogTestSupport.login;
import static com.dordelix.best_learn.dialog.DialogTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.course_market.ThreeGoodCourseChooseActivity;
import com.dordelix.best_learn.course_market.ThreeGoodSecretPackageChooseActivity;
import com.dordelix.best_learn.course_market.ThreeGoodStudySlabActiveDetailActivity;
import com.dordelix.best_learn.pojo.CoursePackage;
import com.dordelix.best_learn.util.NavigationUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The choice dialogs of the "three good" screens: contact way, grade (then its books) and school. */
@RunWith(RobolectricTestRunner.class)
public class RepChooseDialogsTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("dlg-choose.json");
	}

	/**
	 * Builds a fresh view for the given row of the dialog's lv_content list. The FrameLayout
	 * parent only serves inflation, and the view is never attached, so any effect of clicking or
	 * ticking it has to come from listeners the adapter set on it.
	 */
	private static View row(Dialog dialog, int position) {
		AdapterView<?> list = (AdapterView<?>) dialog.findViewById(R.id.lv_content);
		return list.getAdapter().getView(position, null, new FrameLayout(list.getContext()));
	}

	/**
	 * Works like row() for any adapter view passed in; used for the gv_good_result grids of the
	 * choose screens.
	 */
	private static View gridRow(View grid, int position) {
		AdapterView<?> list = (AdapterView<?>) grid;
		return list.getAdapter().getView(position, null, new FrameLayout(list.getContext()));
	}

	@Test
	public void theConsultDialogOfAStudyPadDialsThePhoneRow() throws Exception {
		login("4");
		// NavigationUtils starts the detail from a bare host, and open() then builds it from that
		// intent.
		NavigationUtils.toThreeGoodStudySlabActiveDetailActivity(host(), 21, 7);
		final ThreeGoodStudySlabActiveDetailActivity detail = open(ThreeGoodStudySlabActiveDetailActivity.class);
		// The lesson name arrives from the server, so the consult button is pressed only after the
		// detail has loaded.
		waitFor(() -> "Study pad 7".equals(((TextView) detail.findViewById(R.id.tv_lesson_name)).getText().toString()));
		detail.findViewById(R.id.tv_consult).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(RepChooseCommonDialog.class, dialog.getClass());
		// Row 1 is the phone consult row; its label is checked before it is clicked.
		View phone = row(dialog, 1);
		assertEquals("电话咨询", ((TextView) phone.findViewById(R.id.tv_org_name)).getText().toString());

		// performClick on the detached row reaches a click listener set on the row view itself.
		phone.performClick();
		// The dial intent is read from the application's queue of started activities; ACTION_DIAL
		// only fills in the number and needs no call permission.
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:075500000000", dial.getDataString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void aBookTypeAsksTheGradeFirstThenListsThatGradesBooks() throws Exception {
		login("4");
		CoursePackage pack = new CoursePackage();
		pack.setId(9);
		pack.setName("Reading box");
		NavigationUtils.toThreeGoodSecretPackageChooseUI(host(), pack, 2);
		final ThreeGoodSecretPackageChooseActivity choose = open(ThreeGoodSecretPackageChooseActivity.class);
		// The grid's adapter may be null until the package items load, so the test waits for it.
		waitFor(() -> ((AdapterView<?>) choose.findViewById(R.id.gv_good_result)).getAdapter() != null);
		((CheckBox) gridRow(choose.findViewById(R.id.gv_good_result), 0).findViewById(R.id.cb_check)).setChecked(true);
		// Ticking the first item's box is what opens the grade dialog; no button press is needed.
		final Dialog grades = ShadowDialog.getLatestDialog();
		assertEquals(RepChooseGradeDialog.class, grades.getClass());

		grades.findViewById(R.id.btn_sure).performClick();
		// Sure with no grade ticked is refused with this toast.
		assertEquals("请选择您的年级！", ShadowToast.getTextOfLatestToast());
		((CheckBox) row(grades, 1).findViewById(R.id.cb_check)).setChecked(true);
		grades.findViewById(R.id.btn_sure).performClick();
		// The grade dialog closes at once, but the book dialog only shows later, after the chosen
		// grade's books load, hence the wait.
		assertFalse(grades.isShowing());
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof RepChooseBookDialog);
		AdapterView<?> books = (AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.lv_content);
		// Only the latest dialog's list is read, and that is the book dialog found by the wait.
		assertEquals(1, books.getAdapter().getCount());
	}

	@Test
	public void aCourseAsksItsSchoolWhichShowsUnderTheCourse() throws Exception {
		login("4");
		CoursePackage pack = new CoursePackage();
		pack.setId(3);
		pack.setName("Spring set");
		NavigationUtils.toThreeGoodCourseChooseUI(host(), pack);
		final ThreeGoodCourseChooseActivity choose = open(ThreeGoodCourseChooseActivity.class);
		// The test waits for exactly one course in the grid, so the row built next is the only
		// course.
		waitFor(() -> ((AdapterView<?>) choose.findViewById(R.id.gv_good_result)).getAdapter().getCount() == 1);
		View course = gridRow(choose.findViewById(R.id.gv_good_result), 0);
		((CheckBox) course.findViewById(R.id.cb_check)).setChecked(true);
		// The school dialog shows after a load, not at the moment of the tick.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof RepChooseOrgDialog);
		Dialog schools = ShadowDialog.getLatestDialog();

		schools.findViewById(R.id.btn_sure).performClick();
		// Without a school, the refusal toast must be the tip string from resources.
		assertEquals(choose.getString(R.string.tip_choose_your_relate_org), ShadowToast.getTextOfLatestToast());
		((CheckBox) row(schools, 0).findViewById(R.id.cb_check)).setChecked(true);
		schools.findViewById(R.id.btn_sure).performClick();
		assertFalse(schools.isShowing());
		// Read from the same row view whose box was ticked, so the chosen school's name has to be
		// written into that view's tv_price field.
		assertEquals("Bright School", ((TextView) course.findViewById(R.id.tv_price)).getText().toString());
	}
}
