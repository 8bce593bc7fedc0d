/*
 * Robolectric tests of the homework remark screens against the data in cm-homework.json, with a
 * user logged in before each test. A test opens the remark screen, waits for a page of its pager
 * to list its rows, then follows a row or its answer button into the details or answer screen,
 * built from the intent the tap started. The failure test stops the server around one screen and
 * starts it again in a finally block, so the tests after it find the same data. Fragment lists are
 * read through the local list helper, which unwraps the PullToRefreshListView.
 */
package com.dordelix.best_learn.course_market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.AbsListView;
import android.widget.EditText;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ui.HomeWorkRemarkActivity;
import com.dordelix.best_learn.util.NavigationUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Homework remarks: the unread and read pages list their homework, a row opens its details, an answer is checked and sent, a failed request leaves the answer open, a deleted video frees its slot. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkScreensTest extends CmScreenTestSupport {

	/**
	 * Starts the served homework data once for the whole class.
	 */
	@BeforeClass
	public static void data() throws Exception {
		startServer("cm-homework.json");
	}

	@Before
	public void user() {
		login();
	}

	@Test
	public void unreadAndReadPagesListTheirHomeworkAndARowOpensItsDetails() throws Exception {
		HomeWorkRemarkActivity remark = open(c -> NavigationUtils.toHomeWorkRemarkActivity(c));
		ViewPager pager = remark.findViewById(R.id.viewpager);
		// Page 1 is the unread page; selecting it makes its fragment load.
		pager.setCurrentItem(1);
		waitFor(() -> rows(list(remark.mFragments.get(1))) == 1);
		AbsListView unread = list(remark.mFragments.get(1));
		// The pull-to-refresh list adds header views, so the first data row's position equals the
		// header count, not 0.
		unread.performItemClick(row(unread, 0), ((android.widget.ListView) unread).getHeaderViewsCount(), 0);
		Intent intent = nextStarted();
		// The details screen is told which answer to show through the answerId extra, 41 for the
		// served row.
		assertEquals(41, intent.getIntExtra("answerId", 0));

		AssignmentDatails2Activity details = Robolectric.buildActivity(AssignmentDatails2Activity.class, intent).setup().get();
		// The title comes from a request, so the test waits for its text, which has a prefix
		// before the homework name.
		waitFor(() -> text(details, R.id.tv_ass_title).equals("题目：Chords"));
		assertEquals("Lily", text(details, R.id.tv_title));

		pager.setCurrentItem(2);
		// Page 2's view may not exist right after switching to it, so its presence is checked
		// before the two read rows are counted.
		waitFor(() -> remark.mFragments.get(2).getView() != null && rows(list(remark.mFragments.get(2))) == 2);
	}

	@Test
	public void anAnswerNeedsSomeContentThenIsSent() throws Exception {
		HomeWorkRemarkActivity remark = open(c -> NavigationUtils.toHomeWorkRemarkActivity(c));
		waitFor(() -> rows(list(remark.mFragments.get(0))) == 1);
		// The answer button inside the first row starts the answer screen, which is built from
		// that started intent.
		row(list(remark.mFragments.get(0)), 0).findViewById(R.id.btn_answer).performClick();
		AssignmentActivity answer = Robolectric.buildActivity(AssignmentActivity.class, nextStarted()).setup().get();
		waitFor(() -> text(answer, R.id.tv_title).equals("Lily"));

		// Sending with no video, picture, audio or text must stop at a toast.
		answer.findViewById(R.id.tv_sure).performClick();
		assertEquals("视频、图片、音频、文字四项完成一项就可提交", ShadowToast.getTextOfLatestToast());
		((EditText) answer.findViewById(R.id.et_content)).setText("C F G done");
		answer.findViewById(R.id.tv_sure).performClick();
		// With text filled in, sending finishes the screen and shows the success toast.
		waitFor(answer::isFinishing);
		assertEquals("success", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anAnswerScreenStaysOpenWhenItsRequestsFail() throws Exception {
		HomeWorkRemarkActivity remark = open(c -> NavigationUtils.toHomeWorkRemarkActivity(c));
		waitFor(() -> rows(list(remark.mFragments.get(0))) == 1);
		row(list(remark.mFragments.get(0)), 0).findViewById(R.id.btn_answer).performClick();
		Intent intent = nextStarted();
		// The intent is taken first; stopping the server only then makes both the answer screen's
		// load and its submit fail.
		stopServer();
		try {
			AssignmentActivity answer = Robolectric.buildActivity(AssignmentActivity.class, intent).setup().get();
			waitFor(() -> "Get data failure".equals(ShadowToast.getTextOfLatestToast()));
			((EditText) answer.findViewById(R.id.et_content)).setText("C F G done");
			answer.findViewById(R.id.tv_sure).performClick();
			waitFor(() -> "Submit failure".equals(ShadowToast.getTextOfLatestToast()));
			// A failed submit must leave the answer open, so the typed text is not lost.
			assertFalse(answer.isFinishing());
		} finally {
			// Restarted in finally so the tests after this one find the data even when an
			// assertion fails.
			startServer("cm-homework.json");
		}
	}

	@Test
	public void aDeletedVideoFreesItsSlotForANewAttachment() throws Exception {
		HomeWorkRemarkActivity remark = open(c -> NavigationUtils.toHomeWorkRemarkActivity(c));
		waitFor(() -> rows(list(remark.mFragments.get(0))) == 1);
		row(list(remark.mFragments.get(0)), 0).findViewById(R.id.btn_answer).performClick();
		// The controller is kept so a new intent can be delivered to the running screen below.
		ActivityController<AssignmentActivity> controller = Robolectric.buildActivity(AssignmentActivity.class, nextStarted()).setup();
		AssignmentActivity answer = controller.get();
		waitFor(() -> text(answer, R.id.tv_title).equals("Lily"));
		// The video screen hands back the uploaded video to the first slot, as PublishCzTimeActivity does.
		controller.newIntent(new Intent(answer, AssignmentActivity.class).putExtra("houtUrl", "up/file1").putExtra("houtPic", "up/file0"));

		// Tapping the filled first slot shows a dialog whose positive button deletes the video.
		answer.findViewById(R.id.iv_graphic1).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the deletion posted on the main looper before the slot is tapped again.
		shadowOf(Looper.getMainLooper()).idle();
		// The emptied slot must now offer the chooser for a new attachment, with its title and
		// three upload types.
		answer.findViewById(R.id.iv_graphic1).performClick();
		AlertDialog next = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请选择你上传的类型", shadowOf(next).getTitle().toString());
		assertEquals(3, next.getListView().getAdapter().getCount());
	}

	/**
	 * The fragment's view must exist; its lv_content is a PullToRefreshListView whose inner list
	 * the row helpers read.
	 */
	private static AbsListView list(Fragment f) {
		return ((PullToRefreshListView) f.getView().findViewById(R.id.lv_content)).getRefreshableView();
	}
}
