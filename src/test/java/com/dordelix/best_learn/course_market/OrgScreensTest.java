/*
 * Robolectric tests for the organisation screens. One test follows the app from the paged
 * organisation list to an organisation's detail, and from there to its comment tabs and its
 * teacher list. Other tests open the comment list or the detail straight away with a given
 * organisation id. The same cases are run against CommentFragment and the older
 * CommentFragmentbak: a comment with no poster, a view that is made again, a screen rebuilt by the
 * system, an empty course list, a failed load, and a page left while it waits to retry. Each check
 * waits with waitFor, because every screen fills itself from the server after it opens.
 */
package com.dordelix.best_learn.course_market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.widget.MyGridView;
import com.dordelix.best_learn.widget.MyListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The organisation screens from the main screen: more organisations, an organisation's detail, its comments and teachers. */
@RunWith(RobolectricTestRunner.class)
public class OrgScreensTest extends CmSupport {

	@BeforeClass
	public static void data() throws Exception {
		// This runs once before the tests. It is also called again in finally blocks after a test
		// stops the server.
		startServer("cm-org.json");
	}

	/**
	 * This reads any TextView under root by id, as a String ready for assertEquals.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * The search starts from the window's decor view, so ids anywhere in the screen are found,
	 * including those outside the content view.
	 */
	private static String text(android.app.Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	@Test
	public void listPagesAndOpensTheDetailWithCommentsAndTeachers() throws Exception {
		// The application context is enough, because openStarted picks up the intent the call
		// starts.
		NavigationUtils.toOrgMoreListUI(RuntimeEnvironment.getApplication());
		OrgMoreListActivity more = openStarted(OrgMoreListActivity.class);
		PullToRefreshListView ptr = (PullToRefreshListView) more.findViewById(R.id.lv_content);
		final ListView list = ptr.getRefreshableView();
		// The first request gives two rows.
		waitFor(() -> rows(list).getCount() == 2);
		// setRefreshing asks for the next page. The count rising from 2 to 3 shows that the new
		// page is added to the list rather than replacing it.
		ptr.setRefreshing();
		waitFor(() -> rows(list).getCount() == 3);
		// A FrameLayout is given as the parent so the row inflates with layout params, without
		// binding it to the list.
		View row = rows(list).getView(0, null, new FrameLayout(more));
		assertEquals("Sunny Music", text(row, R.id.tv_title));
		// The first organisation's row lists exactly one course in its inline list.
		assertEquals(1, ((ViewGroup) row.findViewById(R.id.ll_course_list)).getChildCount());

		row.findViewById(R.id.rl_org).performClick();
		OrgDetailActivity detail = openStarted(OrgDetailActivity.class);
		final MyGridView courses = (MyGridView) detail.findViewById(R.id.mgv_course_list);
		// The course grid gets its adapter only when the detail has loaded, so a non-null adapter
		// is the sign that it is ready.
		waitFor(() -> courses.getAdapter() != null);
		assertEquals("Sunny Music School", text(detail, R.id.tv_org_name));
		assertEquals(2, courses.getAdapter().getCount());
		// The detail shows one comment, while the full comment list checked below holds two under
		// the first tab.
		assertEquals(1, ((MyGridView) detail.findViewById(R.id.mgv_comment_list)).getAdapter().getCount());

		// The detail activity object stays usable after the comment screen opens, so it is clicked
		// again below for the teachers.
		detail.findViewById(R.id.tv_comment_more).performClick();
		OrgCommentListActivity comments = openStarted(OrgCommentListActivity.class);
		final ViewGroup tabs = (ViewGroup) comments.findViewById(R.id.tab_layout);
		// The first tab's label is its type, a line break, then the count. It reads 2 once the
		// summary has loaded.
		waitFor(() -> "优\n2".equals(((TextView) tabs.getChildAt(0)).getText().toString()));
		// The first fragment registered is taken as the first tab's page. This depends on the
		// order the screen adds its pages.
		CommentFragment good = (CommentFragment) comments.getSupportFragmentManager().getFragments().get(0);
		final ListView goodList = ((PullToRefreshListView) good.getView().findViewById(R.id.lv_content)).getRefreshableView();
		waitFor(() -> rows(goodList).getCount() == 2);

		detail.findViewById(R.id.tv_org_and_teacher).performClick();
		OrgTeacherListActivity teachers = openStarted(OrgTeacherListActivity.class);
		final MyListView teacherList = (MyListView) teachers.findViewById(R.id.mlv_result);
		waitFor(() -> teacherList.getAdapter() != null);
		// The teacher screen also shows the organisation's description, as well as the list of two
		// teachers.
		assertEquals("Music for children", text(teachers, R.id.tv_org_desc));
		assertEquals(2, teacherList.getAdapter().getCount());
	}

	@Test
	public void commentTabsCountATypeWithoutSummaryAsNone() throws Exception {
		// Organisation 32 has no summary entry for one comment type in the fixture.
		NavigationUtils.toOrgCommentListUI(RuntimeEnvironment.getApplication(), 32);
		OrgCommentListActivity comments = openStarted(OrgCommentListActivity.class);
		final ViewGroup tabs = (ViewGroup) comments.findViewById(R.id.tab_layout);
		waitFor(() -> "优\n1".equals(((TextView) tabs.getChildAt(0)).getText().toString()));
		// The fourth tab must show 0 for the type with no summary, not an error or a blank.
		assertEquals("差\n0", ((TextView) tabs.getChildAt(3)).getText().toString());
	}

	@Test
	public void detailOfAnOrgWithThreeLessonsAndNoCommentsListsItsCourses() throws Exception {
		// Organisation 34 has three lessons and no comments.
		NavigationUtils.toOrgDetailUI(RuntimeEnvironment.getApplication(), 34);
		OrgDetailActivity detail = openStarted(OrgDetailActivity.class);
		final MyGridView courses = (MyGridView) detail.findViewById(R.id.mgv_course_list);
		waitFor(() -> courses.getAdapter() != null);
		assertEquals("Red Dance", text(detail, R.id.tv_org_name));
		assertEquals(3, courses.getAdapter().getCount());
		// The comment grid still gets an adapter when there are no comments, just with no rows.
		assertEquals(0, ((MyGridView) detail.findViewById(R.id.mgv_comment_list)).getAdapter().getCount());
	}

	/**
	 * get(0) assumes that the first fragment the manager holds is the first tab's page.
	 */
	private static CommentFragment firstCommentPage(OrgCommentListActivity comments) {
		return (CommentFragment) comments.getSupportFragmentManager().getFragments().get(0);
	}

	/**
	 * The fragment's view must already exist, or getView() returns null and this throws.
	 */
	private static ListView list(Fragment f) {
		return ((PullToRefreshListView) f.getView().findViewById(R.id.lv_content)).getRefreshableView();
	}

	/** Detaches the fragment and attaches it again, as a pager does with a page it leaves and comes back to. */
	private static void makeViewAgain(FragmentManager fm, Fragment f) {
		// Each step is committed with commitNow, so the old view is destroyed and the new one
		// created before the caller looks again.
		fm.beginTransaction().detach(f).commitNow();
		fm.beginTransaction().attach(f).commitNow();
	}

	@Test
	public void aCommentWithoutAPosterShowsItsRow() throws Exception {
		NavigationUtils.toOrgCommentListUI(RuntimeEnvironment.getApplication(), 35);
		// Organisation 35's only comment has no poster.
		final ListView list = list(firstCommentPage(openStarted(OrgCommentListActivity.class)));
		waitFor(() -> rows(list).getCount() == 1);
		View row = rows(list).getView(0, null, list);
		assertEquals("No name given", text(row, R.id.tv_comment));
		// The missing poster shows as an empty name, and the row still renders.
		assertEquals("", text(row, R.id.tv_username));
	}

	@Test
	public void aCommentPageWhoseViewIsMadeAgainKeepsItsCommentsAndPages() throws Exception {
		NavigationUtils.toOrgCommentListUI(RuntimeEnvironment.getApplication(), 31);
		OrgCommentListActivity comments = openStarted(OrgCommentListActivity.class);
		CommentFragment good = firstCommentPage(comments);
		final ListView first = list(good);
		waitFor(() -> rows(first).getCount() == 2);
		makeViewAgain(comments.getSupportFragmentManager(), good);
		// list(good) reads the new view. It must have an adapter with the two rows already,
		// without waiting for a reload.
		assertNotNull(rows(list(good)));
		assertEquals(2, rows(list(good)).getCount());
		final PullToRefreshListView ptr = (PullToRefreshListView) good.getView().findViewById(R.id.lv_content);
		// A pull after the view is remade must end, so isRefreshing going back to false shows that
		// the request completed.
		ptr.setRefreshing();
		waitFor(() -> !ptr.isRefreshing());
	}

	@Test
	public void aCommentScreenRebuiltByTheSystemKeepsEachPagesOrgAndType() throws Exception {
		NavigationUtils.toOrgCommentListUI(RuntimeEnvironment.getApplication(), 31);
		// The intent is taken from nextStarted and built by hand, so the ActivityController can
		// recreate the screen.
		ActivityController<OrgCommentListActivity> screen = Robolectric.buildActivity(OrgCommentListActivity.class, nextStarted()).setup();
		final ListView first = list(firstCommentPage(screen.get()));
		waitFor(() -> rows(first).getCount() == 2);
		// After recreate, each restored page must still know its organisation and comment type.
		// The first page reloads the same two comments.
		screen.recreate();
		final ListView rebuilt = list(firstCommentPage(screen.get()));
		waitFor(() -> rows(rebuilt).getCount() == 2);
		assertEquals("Great teachers", text(rows(rebuilt).getView(0, null, rebuilt), R.id.tv_comment));
	}

	@Test
	public void courseCommentsWithoutAListShowTheEmptyView() throws Exception {
		// The third argument asks for course comments. Course 5 has no list in the fixture.
		NavigationUtils.toOrgCommentListUI(RuntimeEnvironment.getApplication(), 5, true);
		final View status = firstCommentPage(openStarted(OrgCommentListActivity.class)).getView().findViewById(R.id.main_multiplestatusview);
		// The multiple status view becomes visible in place of the list.
		waitFor(() -> status.getVisibility() == View.VISIBLE);
	}

	/** Taps the status view shown (empty, error or no network), which asks to load again after 2 s. */
	private static void tapRetry(View status) {
		// The cast assumes the status view is a ViewGroup whose children are its states. Only the
		// visible state is clicked.
		ViewGroup views = (ViewGroup) status;
		for (int i = 0; i < views.getChildCount(); i++) {
			if (views.getChildAt(i).getVisibility() == View.VISIBLE) views.getChildAt(i).performClick();
		}
	}

	@Test
	public void aCommentPageLeftWhileItWaitsToRetryDoesNotLoad() throws Exception {
		NavigationUtils.toOrgCommentListUI(RuntimeEnvironment.getApplication(), 5, true);
		ActivityController<OrgCommentListActivity> screen = Robolectric.buildActivity(OrgCommentListActivity.class, nextStarted()).setup();
		final View status = firstCommentPage(screen.get()).getView().findViewById(R.id.main_multiplestatusview);
		waitFor(() -> status.getVisibility() == View.VISIBLE);
		tapRetry(status);
		screen.pause().stop().destroy();
		// Sleeping 2500 ms passes the 2 s delay with 500 ms to spare. idle() then runs the pending
		// retry on the main looper. The test passes if nothing throws.
		Thread.sleep(2500);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aCommentPageLeftBeforeItsFailedLoadAnswersToastsIt() throws Exception {
		// The server is stopped so the page's load fails.
		stopServer();
		try {
			FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
			Fragment page = CommentFragment.newInstance(CommentFragment.TYPE_GOOD, 31, false);
			host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
			// The page is removed straight after it is added, so the failure arrives when it is no
			// longer attached. The toast must still be shown.
			host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
			waitFor(() -> "Get data failure".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// The server is restarted with startServer directly, so later tests find it running.
			startServer("cm-org.json");
		}
	}

	/** CommentFragmentbak, the older comment page, in a host screen. */
	private static CommentFragmentbak oldCommentPage(FragmentActivity host, int orgId, boolean course) {
		// The cast is needed because newInstance is typed to return a plain fragment. commitNow
		// makes the page's view exist when it is returned.
		CommentFragmentbak page = (CommentFragmentbak) CommentFragmentbak.newInstance(CommentFragmentbak.TYPE_GOOD, orgId, course);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
		return page;
	}

	@Test
	public void theOldCommentPageShowsACommentWithoutAPoster() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		final ListView list = list(oldCommentPage(host, 35, false));
		waitFor(() -> rows(list).getCount() == 1);
		View row = rows(list).getView(0, null, list);
		assertEquals("No name given", text(row, R.id.tv_comment));
		assertEquals("", text(row, R.id.tv_username));
	}

	@Test
	public void theOldCommentPageWhoseViewIsMadeAgainKeepsItsCommentsAndPages() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// Organisation 31 has two comments on its first page, the same data the newer page is
		// tested with.
		CommentFragmentbak page = oldCommentPage(host, 31, false);
		final ListView first = list(page);
		waitFor(() -> rows(first).getCount() == 2);
		makeViewAgain(host.getSupportFragmentManager(), page);
		assertNotNull(rows(list(page)));
		assertEquals(2, rows(list(page)).getCount());
		final PullToRefreshListView ptr = (PullToRefreshListView) page.getView().findViewById(R.id.lv_content);
		ptr.setRefreshing();
		waitFor(() -> !ptr.isRefreshing());
	}

	@Test
	public void theOldCommentPageRebuiltByTheSystemKeepsItsOrgAndType() throws Exception {
		ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
		// The tag "comments" lets the page be found again after recreate replaces it.
		host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, CommentFragmentbak.newInstance(CommentFragmentbak.TYPE_GOOD, 31, false), "comments").commitNow();
		// The page is looked up again on each poll, so this wait is tied to the first instance's
		// view only through the current manager.
		waitFor(() -> rows(list(host.get().getSupportFragmentManager().findFragmentByTag("comments"))).getCount() == 2);
		host.recreate();
		final ListView rebuilt = list(host.get().getSupportFragmentManager().findFragmentByTag("comments"));
		waitFor(() -> rows(rebuilt).getCount() == 2);
		assertEquals("Great teachers", text(rows(rebuilt).getView(0, null, rebuilt), R.id.tv_comment));
	}

	@Test
	public void theOldCommentPageShowsTheEmptyViewForCourseCommentsWithoutAList() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// Course 5 with the course flag set gives the empty list, so the status view must show.
		final View status = oldCommentPage(host, 5, true).getView().findViewById(R.id.main_multiplestatusview);
		waitFor(() -> status.getVisibility() == View.VISIBLE);
	}

	@Test
	public void theOldCommentPageToastsAFailedLoad() throws Exception {
		// With the server stopped, the old page's first load must fail and show the failure toast.
		stopServer();
		try {
			FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
			oldCommentPage(host, 31, false);
			waitFor(() -> "Get data failure".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			startServer("cm-org.json");
		}
	}

	@Test
	public void theOldCommentPageLeftWhileItWaitsToRetryDoesNotLoad() throws Exception {
		ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
		final View status = oldCommentPage(host.get(), 5, true).getView().findViewById(R.id.main_multiplestatusview);
		waitFor(() -> status.getVisibility() == View.VISIBLE);
		tapRetry(status);
		// The host is destroyed after the retry tap, before the 2 s delay ends. The sleep and idle
		// that follow run the delayed task.
		host.pause().stop().destroy();
		Thread.sleep(2500);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theOldCommentPageLeftBeforeItsFailedLoadAnswersToastsIt() throws Exception {
		stopServer();
		try {
			FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
			CommentFragmentbak page = oldCommentPage(host, 31, false);
			// The page is removed before its failed load answers. The failure toast must still
			// appear afterwards.
			host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
			waitFor(() -> "Get data failure".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			startServer("cm-org.json");
		}
	}
}
