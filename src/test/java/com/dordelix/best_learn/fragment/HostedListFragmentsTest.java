/*
 * Tests list fragments inside the hosts that hold them, against the frag-hosted.json server,
 * logging in before each test. Pager pages are reached through the host's mFragments, the support
 * fragment manager or the static PackageFragmentFactory cache. Their inner list is read with the
 * list helper once the fragment's view exists. The relative and teacher fragments go into a plain
 * Activity through the platform fragment manager, and the small target history goes into a
 * FragmentActivity through the support manager. Each failure test stops the server and restores it
 * with data() in finally.
 */
package com.dordelix.best_learn.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
import com.dordelix.best_learn.course_market.AppointManageActivity;
import com.dordelix.best_learn.course_market.CmScreenTestSupport;
import com.dordelix.best_learn.course_market.MineCardActivity;
import com.dordelix.best_learn.course_market.MineCourseActivity;
import com.dordelix.best_learn.course_market.ThreeGoodFamilyTripActiveDetailActivity;
import com.dordelix.best_learn.course_market.factory.PackageFragmentFactory;
import com.dordelix.best_learn.ui.CheckFamilDynamicsQuesActivity;
import com.dordelix.best_learn.ui.ThreegoodPackageNewActivity;
import com.dordelix.best_learn.util.NavigationUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** List fragments inside their hosts: the refused agreements (AppointManageActivity), the cards to use (MineCardActivity),
 *  the family self-evaluations (MineCourseActivity), the subject and parent-child packages (ThreegoodPackageNewActivity),
 *  the relatives and the teachers of a family group (QinRenDetailsFragment, TeacherDetailsFragment, in a plain activity),
 *  the small targets' history (XMBFragment). */
@RunWith(RobolectricTestRunner.class)
public class HostedListFragmentsTest extends CmScreenTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("frag-hosted.json");
	}

	@Before
	public void user() {
		login();
	}

	@Test
	public void refusedPageListsOnlyRefusedAgreements() throws Exception {
		// open here is given a navigation callback rather than a class. The pager is then moved to
		// page 2, the refused tab.
		AppointManageActivity manage = open(c -> NavigationUtils.toAppointManageActivity(c));
		((ViewPager) manage.findViewById(R.id.viewpager)).setCurrentItem(2);
		// Index 2 of mFragments is the page the pager was moved to. Its view may not exist yet, so
		// the wait checks getView before reading rows.
		Fragment refused = manage.mFragments.get(2);
		assertTrue(refused instanceof AppointManageRefuseFragment);
		waitFor(() -> refused.getView() != null && rows(list(refused)) == 1);
		View row = row(list(refused), 0);
		assertEquals("A new kite", ((TextView) row.findViewById(R.id.tv_award)).getText().toString());
		assertEquals("Chess", ((TextView) row.findViewById(R.id.tv_course)).getText().toString());
		// A refused row shows its award and course but hides its bottom bar.
		assertEquals(View.GONE, row.findViewById(R.id.rl_bottom).getVisibility());
	}

	@Test
	public void exchangingACardTakesItOffTheList() throws Exception {
		MineCardActivity cards = open(c -> NavigationUtils.toMineCardActivity(c));
		// Page 0 is the cards waiting to be used; it loads without any pager move.
		Fragment waiting = cards.mFragments.get(0);
		assertTrue(waiting instanceof WaitUseCardFragment);
		waitFor(() -> rows(list(waiting)) == 1);
		View row = row(list(waiting), 0);
		assertEquals("Free lesson voucher", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());

		// Clicking the row opens a confirm dialog, and its sure button sends the exchange. Success
		// shows the toast and sets the static MineCardActivity.status. The list must then reload
		// with no rows.
		row.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_sure).performClick();
		waitFor(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(MineCardActivity.status);
		waitFor(() -> rows(list(waiting)) == 0);
	}

	@Test
	public void familySelfEvaluationTabListsRecordsThatOpenTheirDetail() throws Exception {
		MineCourseActivity course = open(c -> NavigationUtils.toTypeCourselUI(c, 0));
		((ViewPager) course.findViewById(R.id.vp_course)).setCurrentItem(3);
		// The family tab is found by type among the support fragments rather than by index.
		Fragment family = course.getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof ParentSelfEvaluationFragment).findFirst().get();
		waitFor(() -> family.getView() != null && rows(list(family)) == 1);
		View row = row(list(family), 0);
		assertEquals("Lily的表现", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("评价人:Mum", ((TextView) row.findViewById(R.id.tv_evaluate_man)).getText().toString());

		row.findViewById(R.id.tv_check_detail).performClick();
		// The detail intent must carry the record id 21 under "ID" and the role code "2" under
		// "ROLECODE".
		Intent detail = nextStarted();
		assertEquals(CheckFamilDynamicsQuesActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(21, detail.getIntExtra("ID", 0));
		assertEquals("2", detail.getStringExtra("ROLECODE"));
	}

	@Test
	public void packageTabsListSubjectAndParentChildCourses() throws Exception {
		// The factory cache is static and outlives each test. Clearing it first makes entries 0
		// and 2 the fragments built for this activity.
		PackageFragmentFactory.mCacheFragments.clear();
		ThreegoodPackageNewActivity packages = open(c -> NavigationUtils.toThreegoodPackageNewActivity(c));
		// Entry 0 appears only once the pager has created its first page, so the wait ends before
		// the cast.
		waitFor(() -> PackageFragmentFactory.mCacheFragments.get(0) != null);
		SubjectFragment subject = (SubjectFragment) PackageFragmentFactory.mCacheFragments.get(0);
		waitFor(() -> subject.myListView.getAdapter() != null && subject.myListView.getAdapter().getCount() == 1);
		assertEquals("Algebra club", ((TextView) subject.myListView.getAdapter().getView(0, null, subject.myListView)
				.findViewById(R.id.tv_name)).getText().toString());

		((ViewPager) packages.findViewById(R.id.viewpager)).setCurrentItem(2);
		// Moving the pager to page 2 makes it create ParentChildFragment, which is cached under
		// index 2.
		ParentChildFragment parentChild = (ParentChildFragment) PackageFragmentFactory.mCacheFragments.get(2);
		waitFor(() -> parentChild.myListView.getAdapter() != null && parentChild.myListView.getAdapter().getCount() == 1);
		View row = parentChild.myListView.getAdapter().getView(0, null, parentChild.myListView);
		assertEquals("Clay with mum", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
		// A row click starts the trip detail, with 4 as the "id" extra.
		row.performClick();
		Intent detail = nextStarted();
		assertEquals(ThreeGoodFamilyTripActiveDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(4, detail.getIntExtra("id", 0));
	}

	@Test
	public void addingARelativeListsTheGroupTheServerSendsBack() throws Exception {
		// A bare platform Activity is enough as host. commitNow adds the fragment to
		// android.R.id.content at once, so its view exists before the fields are filled.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		QinRenDetailsFragment relatives = QinRenDetailsFragment.newInstance(host);
		host.getFragmentManager().beginTransaction().add(android.R.id.content, relatives).commitNow();
		View view = relatives.getView();
		((EditText) view.findViewById(R.id.et_qinrentuan_have_qinren_ID)).setText("13900139000");
		((EditText) view.findViewById(R.id.et_qinrentuan_have_qinren_NAME)).setText("Grandma");
		// The add button sends the phone and name. The list then holds the group the server sends
		// back, with the new relative at position 1.
		view.findViewById(R.id.add_qinren).performClick();

		ListView list = (ListView) view.findViewById(R.id.listview_id);
		waitFor(() -> list.getAdapter().getCount() == 2);
		View added = list.getAdapter().getView(1, null, list);
		assertEquals("13900139000", ((TextView) added.findViewById(R.id.tv_qinrentuan_have_qinren_ID)).getText().toString());
		assertEquals("Grandma", ((TextView) added.findViewById(R.id.tv_qinrentuan_have_qinren_NAME)).getText().toString());
	}

	@Test
	public void addingARelativeWhileTheServerCannotBeReachedSaysItFailed() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		QinRenDetailsFragment relatives = QinRenDetailsFragment.newInstance(host);
		host.getFragmentManager().beginTransaction().add(android.R.id.content, relatives).commitNow();
		View view = relatives.getView();
		((EditText) view.findViewById(R.id.et_qinrentuan_have_qinren_ID)).setText("13900139000");
		((EditText) view.findViewById(R.id.et_qinrentuan_have_qinren_NAME)).setText("Grandma");
		// With the server down, the click must end in the add-failed toast taken from the string
		// resources.
		stopServer();
		try {
			view.findViewById(R.id.add_qinren).performClick();
			waitFor(() -> host.getString(R.string.qin_ren_tuan_manager_add_qinren_fill).equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			data();
		}
	}

	@Test
	public void addingATeacherListsTheGroupTheServerSendsBack() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// The teacher fragment has its own field, button and list ids, but its added row uses the
		// same ID text view as a relative row.
		TeacherDetailsFragment teachers = TeacherDetailsFragment.newInstance(host);
		host.getFragmentManager().beginTransaction().add(android.R.id.content, teachers).commitNow();
		View view = teachers.getView();
		((EditText) view.findViewById(R.id.et_qinrentuan_have_teacher_ID)).setText("13900139000");
		((EditText) view.findViewById(R.id.et_qinrentuan_have_teacher_NAME)).setText("Grandma");
		view.findViewById(R.id.add_teacher).performClick();

		ListView list = (ListView) view.findViewById(R.id.listv_id);
		waitFor(() -> list.getAdapter().getCount() == 2);
		View added = list.getAdapter().getView(1, null, list);
		assertEquals("13900139000", ((TextView) added.findViewById(R.id.tv_qinrentuan_have_qinren_ID)).getText().toString());
	}

	@Test
	public void addingATeacherWhileTheServerCannotBeReachedSaysItFailed() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		TeacherDetailsFragment teachers = TeacherDetailsFragment.newInstance(host);
		host.getFragmentManager().beginTransaction().add(android.R.id.content, teachers).commitNow();
		View view = teachers.getView();
		((EditText) view.findViewById(R.id.et_qinrentuan_have_teacher_ID)).setText("13900139000");
		((EditText) view.findViewById(R.id.et_qinrentuan_have_teacher_NAME)).setText("Grandma");
		stopServer();
		try {
			view.findViewById(R.id.add_teacher).performClick();
			// The teacher failure uses its own string resource, so this toast differs from the
			// relative one.
			waitFor(() -> host.getString(R.string.qin_ren_tuan_manager_add_teacher_fill).equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			data();
		}
	}

	@Test
	public void aHistoryPageOfSmallTargetsThatFailedToLoadSaysSoAndIsAskedForAgain() throws Exception {
		// XMBFragment is a support fragment, so its host is a FragmentActivity and it is added
		// through the support manager.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		Fragment history = XMBFragment.newInstance(true);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, history).commitNow();
		PullToRefreshListView pull = (PullToRefreshListView) history.getView().findViewById(R.id.pull_refresh_list);
		waitFor(() -> rows(pull.getRefreshableView()) == 1);
		stopServer();
		try {
			// The failed pull must show the get-data-failure toast and leave the refreshing state,
			// so that a later pull can start.
			pull.setRefreshing();
			waitFor(() -> host.getString(R.string.tip_get_data_failure).equals(ShadowToast.getTextOfLatestToast()));
			assertFalse(pull.isRefreshing());
		} finally {
			data();
		}
		// After the restart, the repeat pull must bring the list to two rows, with "Read a book"
		// second.
		pull.setRefreshing();
		waitFor(() -> rows(pull.getRefreshableView()) == 2);
		assertEquals("Read a book", ((TextView) row(pull.getRefreshableView(), 1).findViewById(R.id.item_mb)).getText().toString());
	}

	/**
	 * Returns the inner ListView of the fragment's lv_content pull list. The fragment's view must
	 * already exist, which is why callers check getView first when a page may not be built yet.
	 */
	private static AbsListView list(Fragment f) {
		return ((PullToRefreshListView) f.getView().findViewById(R.id.lv_content)).getRefreshableView();
	}
}
