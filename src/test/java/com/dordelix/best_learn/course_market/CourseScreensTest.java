/*
 * Robolectric screen tests against the data served from cm-course.json, started once for the
 * class. Before each test a logged-in user with role code "3" and haveChild 2 is saved, which the
 * settings and add-child tests rely on. Each test opens a screen, either through a NavigationUtils
 * call or by building the activity directly, waits for its requests to answer, then checks the
 * texts shown, the toasts, and the intent each tap starts. The lists inside fragments are
 * PullToRefreshListViews, reached through the local list helper.
 */
package com.dordelix.best_learn.course_market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.Advertisement;
import com.dordelix.best_learn.pojo.TrainLesson;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.ui.DisplayPageActivity2;
import com.dordelix.best_learn.ui.LoginActivity;
import com.dordelix.best_learn.ui.WebViewActivity;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings, course ads, growth videos, adding a child, comment records and the course / package tabs. */
@RunWith(RobolectricTestRunner.class)
public class CourseScreensTest extends CmScreenTestSupport {

	/**
	 * Runs once before every test in the class, so all tests share the same served data.
	 */
	@BeforeClass
	public static void data() throws Exception {
		startServer("cm-course.json");
	}

	private User user;

	@Before
	public void user() {
		// The user from login is changed and saved again, so every screen reads role "3" and two
		// children from the stored user.
		user = login();
		user.setRolecode("3");
		user.setHaveChild(2);
		DataUtils.saveUser(user, RuntimeEnvironment.getApplication());
	}

	@Test
	public void settingsShowTheAddChildRowAndExitOpensTheLogin() throws Exception {
		// The settings screen is expected to be DatumActivityNew, the class that
		// NavigationUtils.toUserSettingUI opens.
		DatumActivityNew datum = open(c -> NavigationUtils.toUserSettingUI(c));
		assertEquals(datum.getString(R.string.str_personal_setting), text(datum, R.id.tv_title));
		assertEquals(View.VISIBLE, datum.findViewById(R.id.tab_add_child).getVisibility());

		datum.findViewById(R.id.exit_btn).performClick();
		// Exiting needs a confirmation: the tap only shows a dialog, and its sure button starts
		// the login screen with an "exit" extra and finishes the settings.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
		Intent next = nextStarted();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("exit", next.getStringExtra("exit"));
		assertTrue(datum.isFinishing());
	}

	@Test
	public void settingsRowsOpenPersonalInfoPasswordQrCodeAddChildAndTheVersionCheck() throws Exception {
		DatumActivityNew datum = open(c -> NavigationUtils.toUserSettingUI(c));
		// The rows and the screens are paired by index, so the two arrays must keep the same
		// length and order.
		int[] rows = {R.id.tab_personal_info, R.id.tab_passwd, R.id.tab_erweima, R.id.tab_add_child};
		Class<?>[] screens = {PersonnalInfoActivity.class, ChangePasswordNewActivity.class, QcodelActivity.class, AddChildInfo.class};
		for (int i = 0; i < rows.length; i++) {
			datum.findViewById(rows[i]).performClick();
			// Each tap is checked straight away, so every row must start exactly one activity.
			assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
		}

		datum.findViewById(R.id.tab_version).performClick();
		// The version check answers asynchronously; its dialog message must be the text served for
		// the new version.
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals("Faster lists", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString());
	}

	@Test
	public void courseAdShowsTheAdAndItsApplyOpensTheLessonOfItsOrganisation() throws Exception {
		// The ad's url carries the lesson id padded with spaces, and the apply tap must still turn
		// it into lesson id 7.
		Advertisement ad = new Gson().fromJson("{\"id\":15,\"name\":\"Piano trial\",\"desc\":\"Ten lessons\",\"url\":\" 7 \"}", Advertisement.class);
		CourseDetailActivity detail = open(c -> NavigationUtils.toCourseVideoDetailUI(c, ad, 4));
		assertEquals("Piano trial", text(detail, R.id.tv_title));
		// Apply relies on the organisation info, so the tap waits until the screen has loaded it.
		waitFor(() -> detail.mOrgInfo != null);

		detail.findViewById(R.id.tv_apply).performClick();
		Intent next = nextStarted();
		assertEquals(CourseOrgDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(7, ((TrainLesson) next.getSerializableExtra("KEY_COURSE")).getId());
	}

	@Test
	public void consultOnACourseAdWhoseOrganisationDidNotLoadStaysOnTheScreen() throws Exception {
		// No organisation is served for this ad, so the screen shows the data-failure toast
		// instead of loading one.
		Advertisement ad = new Gson().fromJson("{\"id\":16,\"name\":\"Violin trial\",\"url\":\"8\"}", Advertisement.class);
		CourseDetailActivity detail = open(c -> NavigationUtils.toCourseVideoDetailUI(c, ad, 4));
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(detail.getString(R.string.tip_get_data_failure), ShadowToast.getTextOfLatestToast());

		detail.findViewById(R.id.rl_consult).performClick();
		// With no organisation loaded, consult starts nothing and the screen stays open.
		assertNull(nextStarted());
		assertFalse(detail.isFinishing());
	}

	@Test
	public void growthVideoListsItsCommentsAndAddsOne() throws Exception {
		// Besides the local user from the @Before, this test also logs in at the server with these
		// credentials before a comment is sent.
		CmSupport.loginAtServer("13800000001", "secret");
		// As IndexFragment's growth-time pictures open it.
		Advertisement ad = new Gson().fromJson("{\"id\":21,\"name\":\"Family song\",\"desc\":\"Sing along\",\"accessCount\":9}", Advertisement.class);
		// The ad and the click-count type are passed as extras on the intent this screen is built
		// from.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexFragmentVideoDetailActivity.class);
		intent.putExtra("KEY_COURSE_AD", ad);
		intent.putExtra("KEY_ARG_COUNT_CLICK_TYPE", 3);
		IndexFragmentVideoDetailActivity video = Robolectric.buildActivity(IndexFragmentVideoDetailActivity.class, intent).setup().get();
		ListView comments = (ListView) video.findViewById(R.id.mlv_result);
		// The adapter is null until the comment request answers, hence the null check before the
		// count.
		waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1);
		assertEquals("Family song", text(video, R.id.tv_name));
		// The comment count shown must match the one comment served.
		assertEquals("1", text(video, R.id.tv_comment_num));

		((EditText) video.findViewById(R.id.et_input)).setText("Lovely");
		video.findViewById(R.id.tv_send).performClick();
		// Sending adds the new comment to the same list, taking it from one row to two.
		waitFor(() -> comments.getAdapter().getCount() == 2);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void addChildChecksTheNameThenShowsTheNewAccountAndReturnsItsResult() throws Exception {
		// A bare activity only gives the add-child intent a context to be created from.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		AddChildInfo add = Robolectric.buildActivity(AddChildInfo.class, new Intent(host, AddChildInfo.class)).setup().get();
		// Confirming with an empty name must stop at a toast without sending anything.
		add.findViewById(R.id.tv_confirm).performClick();
		assertEquals("请填写孩子账户", ShadowToast.getTextOfLatestToast());

		((EditText) add.findViewById(R.id.et_name)).setText("Lily");
		add.findViewById(R.id.tv_confirm).performClick();
		// haveChild falls from the 2 set in @Before to 1 once the add request has answered and the
		// stored user is updated.
		waitFor(() -> DataUtils.getUser(add).getHaveChild() == 1);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog that follows must name the new child account.
		assertTrue(shadowOf((android.app.AlertDialog) dialog).getMessage().toString().contains("Lily"));
		((android.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
		waitFor(add::isFinishing);
		// Accepting the dialog finishes the screen with this result code for the caller.
		assertEquals(222222, shadowOf(add).getResultCode());
	}

	@Test
	public void commentRecordsOpenFromTheDisplayPageAndListTheComments() throws Exception {
		DisplayPageActivity2 display = Robolectric.buildActivity(DisplayPageActivity2.class,
				new Intent(RuntimeEnvironment.getApplication(), DisplayPageActivity2.class)).setup().get();
		// The more-link only queues an intent; the next line launches that intent as the
		// comment-records screen.
		display.findViewById(R.id.check_more_tv).performClick();
		// The intent the click queued is started again through open so that the screen is actually
		// built.
		CommentRecordActivity records = open(c -> c.startActivity(nextStarted()));
		// Unlike the fragment lists, this list is read through the support class's list helper on
		// the activity.
		AbsListView list = list(records, R.id.lv_content);
		waitFor(() -> rows(list) == 1);
		assertEquals("Piano basics", ((TextView) row(list, 0).findViewById(R.id.tv_course_name)).getText().toString());
	}

	@Test
	public void myCoursesListEachTabsLessonsAndAFinishedOneOpensItsRemark() throws Exception {
		MineCourseActivity courses = open(c -> NavigationUtils.toTypeCourselUI(c));
		// The first page of the course pager is the waiting-for-class tab.
		Fragment waiting = courses.mFragmentList.get(0);
		waitFor(() -> rows(list(waiting)) == 1);
		assertEquals("Piano basics", ((TextView) row(list(waiting), 0).findViewById(R.id.tv_title)).getText().toString());

		((ViewPager) courses.findViewById(R.id.vp_course)).setCurrentItem(1);
		Fragment finished = courses.mFragmentList.get(1);
		waitFor(() -> rows(list(finished)) == 1);
		row(list(finished), 0).findViewById(R.id.btn_operation1).performClick();
		// The remark button of a finished lesson opens the web screen with the lesson id as a
		// string extra.
		Intent next = nextStarted();
		assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("8", next.getStringExtra("lessonId"));
	}

	@Test
	public void aCourseListRebuiltByTheSystemKeepsItsType() throws Exception {
		ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
		// commitNow adds the fragment at once under the "courses" tag so it can be looked up right
		// away.
		host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, CourseFragment.newInstance(CourseFragment.TYPE_FINISHED_CLASS), "courses").commitNow();
		waitFor(() -> rows(list(host.get().getSupportFragmentManager().findFragmentByTag("courses"))) == 1);
		// recreate destroys and rebuilds the host; the fragment comes back from saved state, so
		// the type passed to newInstance has to survive that.
		host.recreate();
		// The old fragment instance is gone after recreate, so the rebuilt one is looked up again
		// by tag.
		Fragment rebuilt = host.get().getSupportFragmentManager().findFragmentByTag("courses");
		waitFor(() -> rows(list(rebuilt)) == 1);
		// The rebuilt list must still hold the finished-class lessons.
		assertEquals("Drawing", ((TextView) row(list(rebuilt), 0).findViewById(R.id.tv_title)).getText().toString());
	}

	@Test
	public void myPackagesListTheOngoingPackage() throws Exception {
		ThreeGoodMyCourseClassifyActivity packages = Robolectric.buildActivity(ThreeGoodMyCourseClassifyActivity.class).setup().get();
		Fragment ongoing = packages.mFragmentList.get(0);
		// The page's view may not exist yet when the activity is set up, so the wait checks for it
		// before reading the list.
		waitFor(() -> ongoing.getView() != null && rows(list(ongoing)) == 1);
		assertEquals("Summer package", ((TextView) row(list(ongoing), 0).findViewById(R.id.tv_title)).getText().toString());
	}

	@Test
	public void elementFormChecksItsTextAndHandsTheElementToTheTemplate() throws Exception {
		TemplateContentActivity template = Robolectric.buildActivity(TemplateContentActivity.class).setup().get();
		template.findViewById(R.id.tv_add_habit).performClick();
		// The add-element screen is started for a result; its intent is kept so the result can be
		// delivered back to the template below.
		org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(template).getNextStartedActivityForResult();
		AddElementActivity element = Robolectric.buildActivity(AddElementActivity.class, started.intent).setup().get();
		assertEquals("添加要素", text(element, R.id.tv_title));
		// Confirming with no text must stop at a toast and leave the screen open.
		element.findViewById(R.id.btn_sure).performClick();
		assertEquals("请输入要素", ShadowToast.getTextOfLatestToast());

		((TextView) element.findViewById(R.id.edt_element)).setText("Tidies up toys");
		element.findViewById(R.id.btn_sure).performClick();
		assertTrue(element.isFinishing());
		// The element screen's result code and intent are handed to the template as if the system
		// returned them, which adds one row to its habit list.
		shadowOf(template).receiveResult(started.intent, shadowOf(element).getResultCode(), shadowOf(element).getResultIntent());
		assertEquals(1, ((ListView) template.findViewById(R.id.lv_good_habit)).getAdapter().getCount());
	}

	@Test
	public void institutionEvaluationShowsTheTeachersComments() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseMiyoshiEvaluationActivity.class);
		// The "TAG" extra picks the institution evaluation, whose first fragment must be the
		// teacher-comment list.
		intent.putExtra("TAG", "Institutional_evaluation");
		CourseMiyoshiEvaluationActivity evaluation = Robolectric.buildActivity(CourseMiyoshiEvaluationActivity.class, intent).setup().get();
		Fragment byTeacher = evaluation.getSupportFragmentManager().getFragments().get(0);
		assertTrue(byTeacher instanceof CourseByTeacherCommentFragment);
		waitFor(() -> rows(list(byTeacher)) == 1);
		// Only the end of the text is compared, so any prefix before the course name is allowed.
		assertTrue(((TextView) row(list(byTeacher), 0).findViewById(R.id.tv_course_name)).getText().toString().endsWith("Piano basics"));
	}

	@Test
	public void contactFormChecksItsFields() throws Exception {
		// An empty name is reported first; once a name is filled in, a number that is not 11
		// digits is reported next.
		ContactsDetailActivity contact = Robolectric.buildActivity(ContactsDetailActivity.class).setup().get();
		contact.findViewById(R.id.btn_sure).performClick();
		assertEquals("请填写完整你的姓名!", ShadowToast.getTextOfLatestToast());
		((EditText) contact.findViewById(R.id.et_contact_name)).setText("Mum");
		((EditText) contact.findViewById(R.id.et_contact_type)).setText("12345");
		contact.findViewById(R.id.btn_sure).performClick();
		assertEquals("请填写正确的11位手机号码!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rechargeRecordsAndHeadPictureScreensOpen() throws Exception {
		ChongZhiJiLuActivity recharge = Robolectric.buildActivity(ChongZhiJiLuActivity.class).setup().get();
		assertEquals("充值记录", text(recharge, R.id.tv_title));

		ChangeHeadPicNewActivity head = Robolectric.buildActivity(ChangeHeadPicNewActivity.class).setup().get();
		assertEquals(head.getString(R.string.title_spirit_bi_change_img), text(head, R.id.tv_title));
		// Picking a local picture must start a pick intent, the same action that PhotoUtils' album
		// intent uses.
		head.findViewById(R.id.changeHead_phoneLocalBtn).performClick();
		assertEquals(Intent.ACTION_PICK, shadowOf(head).getNextStartedActivityForResult().intent.getAction());
	}

	/**
	 * The fragment's lv_content is a PullToRefreshListView; its refreshable view is the inner list
	 * that rows and row read. The fragment's view must already exist, or getView returns null
	 * here.
	 */
	private static AbsListView list(Fragment f) {
		return ((com.handmark.pulltorefresh.library.PullToRefreshListView) f.getView().findViewById(R.id.lv_content)).getRefreshableView();
	}
}
