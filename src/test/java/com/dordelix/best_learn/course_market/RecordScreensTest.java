/*
 * Robolectric tests for the invite screens, the card list, the three record host screens, the
 * sign-in records, the lesson elements and the after-sales form. open takes a lambda that starts
 * the screen from a context c. A screen reached by a click is opened by passing the intent from
 * nextStarted back to c.startActivity. Here rows returns the row count directly, and row gives a
 * row view by position. The server starts once per class, and login() runs before each test.
 */
package com.dordelix.best_learn.course_market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.UrlConstant;
import com.dordelix.best_learn.fragment.HaveLoseEfficacyFragment;
import com.dordelix.best_learn.fragment.JLTimesNewFragment;
import com.dordelix.best_learn.fragment.JRNewFragment;
import com.dordelix.best_learn.fragment.LJFragment2;
import com.dordelix.best_learn.pojo.CoursePackageOrder;
import com.dordelix.best_learn.util.NavigationUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Invites, cards, sign-in records, lesson elements, the records hosts and the after-sales form. */
@RunWith(RobolectricTestRunner.class)
public class RecordScreensTest extends CmScreenTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		// This runs once before any test, with the records fixture.
		startServer("cm-records.json");
	}

	@Before
	public void user() {
		login();
	}

	@Test
	public void inviteShowsTheCountAndItsRecordLinkOpensTheInvitedUsers() throws Exception {
		// The invite count loads after the screen opens, so the test waits for the amount to
		// appear before comparing the whole text.
		InviteFriActivity invite = open(c -> NavigationUtils.toInviteFriActivity(c));
		waitFor(() -> text(invite, R.id.tv_invite_record).contains("100.0"));
		assertEquals("Have invite get coins 2 100.0", text(invite, R.id.tv_invite_record));

		invite.findViewById(R.id.tv_invite_record).performClick();
		// The click only starts an intent, so open launches it again to get the record screen.
		InviteRecordActivity record = open(c -> c.startActivity(nextStarted()));
		AbsListView list = list(record, R.id.lv_content);
		waitFor(() -> rows(list) == 2);
		assertEquals("Lily", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
	}

	@Test
	public void inviteSharesALinkOnTheAppsServerWithTheUsersId() throws Exception {
		InviteFriActivity invite = open(c -> NavigationUtils.toInviteFriActivity(c));
		// houtUrl is a private field, so it is read through ReflectionHelpers. The expected value
		// is the base URL, the invite path and uid 1.
		assertEquals(UrlConstant.baseUrl + "/invite.do?action=inviteUser&uid=1", ReflectionHelpers.getField(invite, "houtUrl"));
	}

	@Test
	public void mineCardListsTheLapsedCardsInItsSecondPage() throws Exception {
		MineCardActivity cards = open(c -> NavigationUtils.toMineCardActivity(c));
		// The lapsed cards are on the second page, index 1, so the test checks its type before
		// reading its list.
		Fragment lapsed = cards.mFragments.get(1);
		assertTrue(lapsed instanceof HaveLoseEfficacyFragment);
		// The page's view may not exist yet, so getView() is checked first and the row count only
		// after that.
		waitFor(() -> lapsed.getView() != null && rows(list(lapsed)) == 1);
		assertEquals("Old voucher", ((TextView) row(list(lapsed), 0).findViewById(R.id.tv_content)).getText().toString());
	}

	/**
	 * This throws if the fragment has no view yet. Callers check getView() first.
	 */
	private static AbsListView list(Fragment f) {
		return ((com.handmark.pulltorefresh.library.PullToRefreshListView) f.getView().findViewById(R.id.lv_content)).getRefreshableView();
	}

	@Test
	public void recordHostsShowTheirFragments() throws Exception {
		JiLuActivity jilu = open(c -> NavigationUtils.toJiLuActivity(c));
		// Each host screen must put its own fragment in comm_fragment_content_lay.
		assertTrue(jilu.getSupportFragmentManager().findFragmentById(R.id.comm_fragment_content_lay) instanceof JLTimesNewFragment);
		JinRiActivity jinri = open(c -> NavigationUtils.toJinRiActivity(c));
		assertTrue(jinri.getSupportFragmentManager().findFragmentById(R.id.comm_fragment_content_lay) instanceof JRNewFragment);
		assertEquals("今日", text(jinri, R.id.tv_title));
		LeiJiActivity leiji = open(c -> NavigationUtils.toLeiJiActivity(c));
		assertTrue(leiji.getSupportFragmentManager().findFragmentById(R.id.comm_fragment_content_lay) instanceof LJFragment2);
	}

	@Test
	public void signInRecordsListTheLessonsAndARowOpensItsDetail() throws Exception {
		CourseSignInRecordActivity records = open(c -> NavigationUtils.toCourseSignInRecordActivity(c, 5));
		AbsListView list = list(records, R.id.lv_content);
		waitFor(() -> rows(list) == 1);
		assertEquals("请假", ((TextView) row(list, 0).findViewById(R.id.details_record_act)).getText().toString());
		row(list, 0).performClick();
		// A row click must start SignDatailActivity, with the record id passed as the String "11",
		// not as an int.
		Intent next = nextStarted();
		assertEquals(SignDatailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("11", next.getStringExtra("id"));
	}

	@Test
	public void lessonElementsShowTheHandedLessonsElementsAndOpenTheirCourse() throws Exception {
		// The 7 is passed as the lesson's argument, and the screen must show its two elements.
		DifcoursesdifelementsActivity elements = open(c -> NavigationUtils.toDifcoursesdifelementsActivity(c, 7));
		AbsListView list = list(elements, R.id.lv_content);
		waitFor(() -> rows(list) == 2);
		assertEquals("课程名称：Piano basics", text(elements, R.id.tv_course_class_name));

		// The details link on the first element opens the course screen. Its name and organisation
		// load after it opens.
		row(list, 0).findViewById(R.id.tv_check_details).performClick();
		CourseOrgDetailActivity course = open(c -> c.startActivity(nextStarted()));
		waitFor(() -> text(course, R.id.tv_course_name).equals("Piano basics"));
		assertEquals("Star Music", text(course, R.id.tv_org_name));
	}

	@Test
	public void customerDemandChecksTheFieldsThenSends() throws Exception {
		// Only the id is set on the order. The form is then opened with it and the argument 1.
		CoursePackageOrder order = new CoursePackageOrder();
		order.setId(3);
		CustomerDemandActivity demand = open(c -> NavigationUtils.toCustomerDemandUI(c, order, 1));
		// Submitting with empty fields must stop at the check and show its toast.
		demand.findViewById(R.id.bottombar).performClick();
		assertEquals("请填写完整您的信息!", ShadowToast.getTextOfLatestToast());

		((EditText) demand.findViewById(R.id.et_name)).setText("Mum");
		((EditText) demand.findViewById(R.id.et_phone)).setText("13800000001");
		((EditText) demand.findViewById(R.id.et_demand)).setText("Refund please");
		demand.findViewById(R.id.bottombar).performClick();
		// The screen finishes after a successful send, so the test waits for that before reading
		// the success toast.
		waitFor(demand::isFinishing);
		assertEquals("Submit success", ShadowToast.getTextOfLatestToast());
	}
}
