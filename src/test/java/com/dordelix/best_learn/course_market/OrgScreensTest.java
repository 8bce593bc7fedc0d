package com.dordelix.best_learn.course_market;

import static org.junit.Assert.assertEquals;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The organisation screens from the main screen: more organisations, an organisation's detail, its comments and teachers. */
@RunWith(RobolectricTestRunner.class)
public class OrgScreensTest extends CmSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("cm-org.json");
	}

	/**
	 * Reads a TextView's text from any view root, such as an inflated row.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Same lookup on an activity, through its decor view.
	 */
	private static String text(android.app.Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	@Test
	public void listPagesAndOpensTheDetailWithCommentsAndTeachers() throws Exception {
		NavigationUtils.toOrgMoreListUI(RuntimeEnvironment.getApplication());
		OrgMoreListActivity more = openStarted(OrgMoreListActivity.class);
		PullToRefreshListView ptr = (PullToRefreshListView) more.findViewById(R.id.lv_content);
		final ListView list = ptr.getRefreshableView();
		// The first page holds two organisations; a refresh must raise the count to three, so the
		// second request has to return more rows.
		waitFor(() -> rows(list).getCount() == 2);
		ptr.setRefreshing();
		waitFor(() -> rows(list).getCount() == 3);
		// A throwaway FrameLayout serves as parent, so row 0 can be inflated outside the list.
		View row = rows(list).getView(0, null, new FrameLayout(more));
		assertEquals("Sunny Music", text(row, R.id.tv_title));
		// This organisation's row shows exactly one course in its course strip.
		assertEquals(1, ((ViewGroup) row.findViewById(R.id.ll_course_list)).getChildCount());

		// The click goes to the organisation area inside the row, not to the list item.
		row.findViewById(R.id.rl_org).performClick();
		OrgDetailActivity detail = openStarted(OrgDetailActivity.class);
		final MyGridView courses = (MyGridView) detail.findViewById(R.id.mgv_course_list);
		waitFor(() -> courses.getAdapter() != null);
		assertEquals("Sunny Music School", text(detail, R.id.tv_org_name));
		assertEquals(2, courses.getAdapter().getCount());
		// The comment grid is filled by the same response as the course grid, so it is checked
		// without a second wait.
		assertEquals(1, ((MyGridView) detail.findViewById(R.id.mgv_comment_list)).getAdapter().getCount());

		detail.findViewById(R.id.tv_comment_more).performClick();
		OrgCommentListActivity comments = openStarted(OrgCommentListActivity.class);
		final ViewGroup tabs = (ViewGroup) comments.findViewById(R.id.tab_layout);
		// Tab labels read "<label>\n<count>"; the first tab shows 2 only after the summary
		// arrives.
		waitFor(() -> "优\n2".equals(((TextView) tabs.getChildAt(0)).getText().toString()));
		// get(0) assumes the first tab's fragment is the first one added.
		CommentFragment good = (CommentFragment) comments.getSupportFragmentManager().getFragments().get(0);
		final ListView goodList = ((PullToRefreshListView) good.getView().findViewById(R.id.lv_content)).getRefreshableView();
		waitFor(() -> rows(goodList).getCount() == 2);

		// The detail activity is still alive after the comments screen opened, so its teacher link
		// can still be clicked.
		detail.findViewById(R.id.tv_org_and_teacher).performClick();
		OrgTeacherListActivity teachers = openStarted(OrgTeacherListActivity.class);
		final MyListView teacherList = (MyListView) teachers.findViewById(R.id.mlv_result);
		waitFor(() -> teacherList.getAdapter() != null);
		assertEquals("Music for children", text(teachers, R.id.tv_org_desc));
		assertEquals(2, teacherList.getAdapter().getCount());
	}

	@Test
	public void commentTabsCountATypeWithoutSummaryAsNone() throws Exception {
		NavigationUtils.toOrgCommentListUI(RuntimeEnvironment.getApplication(), 32);
		OrgCommentListActivity comments = openStarted(OrgCommentListActivity.class);
		final ViewGroup tabs = (ViewGroup) comments.findViewById(R.id.tab_layout);
		// Organisation 32's summary lacks some comment types; the tab of a missing type has to
		// show 0, not stay empty.
		waitFor(() -> "优\n1".equals(((TextView) tabs.getChildAt(0)).getText().toString()));
		assertEquals("差\n0", ((TextView) tabs.getChildAt(3)).getText().toString());
	}

	@Test
	public void detailOfAnOrgWithThreeLessonsAndNoCommentsListsItsCourses() throws Exception {
		NavigationUtils.toOrgDetailUI(RuntimeEnvironment.getApplication(), 34);
		OrgDetailActivity detail = openStarted(OrgDetailActivity.class);
		final MyGridView courses = (MyGridView) detail.findViewById(R.id.mgv_course_list);
		waitFor(() -> courses.getAdapter() != null);
		assertEquals("Red Dance", text(detail, R.id.tv_org_name));
		assertEquals(3, courses.getAdapter().getCount());
		// With no comments the grid still gets an adapter, one holding zero items.
		assertEquals(0, ((MyGridView) detail.findViewById(R.id.mgv_comment_list)).getAdapter().getCount());
	}
}
