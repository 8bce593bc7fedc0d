/*
 * Opens the course and organisation search through its navigation call and waits for the one
 * organisation row that cm-search.json yields. It then reads the lesson views nested in that row.
 * Clicking the second lesson starts an intent, which is replayed from a new host to open the
 * course detail. Searching with an empty keyword raises a toast.
 */
package com.dordelix.best_learn.course_market;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.util.NavigationUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The course and organisation search: found organisations with their lessons; a lesson opens its course detail. */
@RunWith(RobolectricTestRunner.class)
public class CourseOrgListSearchActivityTest extends CmScreenTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("cm-search.json");
	}

	@Test
	public void listsTheFoundOrganisationsAndALessonOpensItsCourse() throws Exception {
		CourseOrgListSearchActivity search = open(c -> NavigationUtils.toCourseOrgSearchUI(c, 1, "piano"));
		AbsListView list = list(search, R.id.lv_content);
		waitFor(() -> rows(list) == 1);
		View row = row(list, 0);
		assertEquals("Star Music", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
		// The lessons are child views of a LinearLayout inside the row, not a nested list, so the
		// layout's child count is the lesson count.
		LinearLayout lessons = row.findViewById(R.id.ll_course_list);
		assertEquals(2, lessons.getChildCount());

		lessons.getChildAt(1).performClick();
		// The lesson click started an intent. open builds a new host whose navigation re-starts
		// that same intent, and open's own nextStarted then picks it up again to build the detail
		// activity.
		CourseOrgDetailActivity course = open(c -> c.startActivity(nextStarted()));
		assertEquals("Violin", text(course, R.id.tv_course_name));
		assertEquals("￥150.0", text(course, R.id.tv_course_price));
	}

	@Test
	public void aKeywordSearchNeedsAKeyword() throws Exception {
		CourseOrgListSearchActivity search = open(c -> NavigationUtils.toCourseOrgSearchUI(c, 0, ""));
		// No waitFor is used here, so the empty-keyword toast must be raised during the click
		// itself.
		search.findViewById(R.id.tv_search).performClick();
		assertEquals("Please input your search org or course", ShadowToast.getTextOfLatestToast());
	}
}
