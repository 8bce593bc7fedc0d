/*
 * Checks the school detail screen and the growing courses screen against a mock server loaded from
 * tg-org.json, without logging in. The first test shows a RepChooseOrgDialog for one school and
 * clicks its detail view; the second opens the detail through NavigationUtils. Both build the
 * started ThreeGoodOrgDetail with TgScreens.open and wait for the school name before reading the
 * comments. The third test waits for two category views, then clicks the second one and reads the
 * school row it lists.
 */
package com.dordelix.best_learn.course_market;

import static com.dordelix.best_learn.course_market.TgScreens.count;
import static com.dordelix.best_learn.course_market.TgScreens.host;
import static com.dordelix.best_learn.course_market.TgScreens.open;
import static com.dordelix.best_learn.course_market.TgScreens.row;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.dialog.RepChooseOrgDialog;
import com.dordelix.best_learn.pojo.OrganizationInfo;
import com.dordelix.best_learn.pojo.OrganizationPackage;
import com.dordelix.best_learn.util.NavigationUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** A school's detail (opened from the choose-a-school dialog of a package's course) and the growing courses by category. */
@RunWith(RobolectricTestRunner.class)
public class ThreeGoodOrgDetailTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("tg-org.json");
	}

	@Test
	public void theChooseDialogOpensTheSchoolsDetail() throws Exception {
		OrganizationInfo org = new OrganizationInfo();
		org.setId(5);
		OrganizationPackage choice = new OrganizationPackage();
		choice.setOrganizationInfo(org);
		// The dialog gets a one-item list whose school has id 5, plus the value 71 that the second
		// test also passes to toOrgDetailUI.
		RepChooseOrgDialog dialog = new RepChooseOrgDialog(host(), Collections.singletonList(choice), 71);
		dialog.show();
		ListView schools = (ListView) dialog.findViewById(R.id.lv_content);
		// The row is built straight from the dialog's adapter, so only a listener on its detail
		// view can start the detail screen.
		schools.getAdapter().getView(0, null, schools).findViewById(R.id.tv_detail).performClick();

		final ThreeGoodOrgDetail detail = open(ThreeGoodOrgDetail.class);
		// The name view getting any text marks that the school has loaded; the second name view
		// and the comment list are then read without waiting.
		waitFor(() -> ((TextView) detail.findViewById(R.id.tv_org_name)).getText().length() > 0);
		assertEquals("Bright School", ((TextView) detail.findViewById(R.id.tv_org_name1)).getText().toString());
		assertEquals("Chess for beginners", ((TextView) detail.findViewById(R.id.tv_course_desc)).getText().toString());
		ViewGroup comments = (ViewGroup) detail.findViewById(R.id.pull_refresh_list);
		assertEquals(1, count(comments));
		assertEquals("Great teachers", ((TextView) row(comments, 0).findViewById(R.id.tv_desc)).getText().toString());
	}

	@Test
	public void aSchoolWithoutCommentsShowsAnEmptyCommentList() throws Exception {
		OrganizationInfo org = new OrganizationInfo();
		org.setId(6);
		NavigationUtils.toOrgDetailUI(host(), org, 71);
		final ThreeGoodOrgDetail detail = open(ThreeGoodOrgDetail.class);
		waitFor(() -> ((TextView) detail.findViewById(R.id.tv_org_name)).getText().length() > 0);
		assertEquals("New School", ((TextView) detail.findViewById(R.id.tv_org_name)).getText().toString());
		// School 6 has no comments in this data; count also gives 0 when no adapter has been set.
		assertEquals(0, count(detail.findViewById(R.id.pull_refresh_list)));
	}

	@Test
	public void growingCoursesListSchoolsThenACategorysSchools() throws Exception {
		NavigationUtils.toThreeGoodgGrowingCourseUI(host(), 0, "");
		final ThreeGoodgGrowingCourseActivity growing = open(ThreeGoodgGrowingCourseActivity.class);
		final ViewGroup categories = (ViewGroup) growing.findViewById(R.id.flowlayout);
		waitFor(() -> categories.getChildCount() == 2);
		// Before any category is clicked, the list already holds one school row.
		assertEquals(1, count(growing.findViewById(R.id.lv_content)));

		categories.getChildAt(1).performClick();
		waitFor(() -> count(growing.findViewById(R.id.lv_content)) == 1);
		assertEquals("Art House", ((TextView) row(growing.findViewById(R.id.lv_content), 0).findViewById(R.id.tv_title)).getText().toString());
	}
}
