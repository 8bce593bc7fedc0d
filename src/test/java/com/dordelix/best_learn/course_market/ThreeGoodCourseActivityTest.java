/*
 * Walks the course package screens against a mock server loaded from tg-course.json. Each test
 * logs in the TgScreens user with role code 4 and starts its screen from a bare host activity.
 * TgScreens.open builds each next screen from the intent the previous click started and throws if
 * a different activity started, so every step checks where a click leads. Lists are read through
 * TgScreens.count and row, which unwrap the pull-to-refresh view and the header adapter. Reads of
 * server data are waited on because the lists fill in after setup.
 */
package com.dordelix.best_learn.course_market;

import static com.dordelix.best_learn.course_market.TgScreens.count;
import static com.dordelix.best_learn.course_market.TgScreens.host;
import static com.dordelix.best_learn.course_market.TgScreens.login;
import static com.dordelix.best_learn.course_market.TgScreens.open;
import static com.dordelix.best_learn.course_market.TgScreens.row;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.fragment.MyThreeGoodPackageFinshedFragment;
import com.dordelix.best_learn.fragment.MyThreeGoodPackageGoingFragment;
import com.dordelix.best_learn.pojo.CoursePackage;
import com.dordelix.best_learn.util.NavigationUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The course packages: list, detail, choosing the courses, my packages (going / finished), my courses and a package's courses. */
@RunWith(RobolectricTestRunner.class)
public class ThreeGoodCourseActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("tg-course.json");
	}

	@Test
	public void aPackageOpensItsDetailThenItsCoursesWhichMustBeChosenBeforePaying() throws Exception {
		login("4");
		// host() supplies a plain Activity as the context for the navigation call; open on the
		// next line picks up the intent that call started.
		NavigationUtils.toThreeGoodCourseUI(host());
		final ThreeGoodCourseActivity list = open(ThreeGoodCourseActivity.class);
		waitFor(() -> count(list.findViewById(R.id.lv_content)) == 1);
		row(list.findViewById(R.id.lv_content), 0).performClick();

		ThreeGoodCourseDetailActivity detail = open(ThreeGoodCourseDetailActivity.class);
		assertEquals("Spring set", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
		detail.findViewById(R.id.tv_check_detail).performClick();

		final ThreeGoodCourseChooseActivity choose = open(ThreeGoodCourseChooseActivity.class);
		waitFor(() -> count(choose.findViewById(R.id.gv_good_result)) == 2);
		// With this data the attainment grid stays hidden while the result grid holds two courses.
		assertEquals(View.GONE, choose.findViewById(R.id.gv_good_attianment).getVisibility());
		choose.findViewById(R.id.tv_apply).performClick();
		// No course has been picked, so applying is refused with the choose-your-course tip
		// instead of going on to pay.
		assertEquals(choose.getString(R.string.tip_choose_your_relate_course), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void myPackagesListGoingAndFinishedOrders() throws Exception {
		login("4");
		NavigationUtils.toMyThreeGoodPackageActivity(host());
		final MyThreeGoodPackageActivity mine = open(MyThreeGoodPackageActivity.class);
		// The going page is waited on first; the pager is then moved to page 1 so the finished
		// page is shown and its list can be read.
		waitFor(() -> orders(mine, MyThreeGoodPackageGoingFragment.class) == 1);
		((ViewPager) mine.findViewById(R.id.viewpager)).setCurrentItem(1);
		waitFor(() -> orders(mine, MyThreeGoodPackageFinshedFragment.class) == 1);
	}

	/**
	 * Returns the row count of the list in the first fragment of the given type that has a view.
	 * It returns 0 while no such fragment or view exists, which leaves the waits above unmet
	 * rather than failing.
	 */
	private static int orders(MyThreeGoodPackageActivity activity, Class<?> type) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments())
			if (type.isInstance(f) && f.getView() != null) return count(f.getView().findViewById(R.id.lv_content));
		return 0;
	}

	@Test
	public void myCoursesShowTheShippedPackage() throws Exception {
		login("4");
		NavigationUtils.toThreeGoodMyCourseUI(host());
		final ThreeGoodMyCourseActivity mine = open(ThreeGoodMyCourseActivity.class);
		waitFor(() -> count(mine.findViewById(R.id.lv_content)) == 1);
		View row = row(mine.findViewById(R.id.lv_content), 0);
		// The combo name view joins the package name, its suffix in parentheses and a quantity.
		assertEquals("Spring set(A)x2", ((TextView) row.findViewById(R.id.tv_combo_name)).getText().toString());
		assertEquals("已发货", ((TextView) row.findViewById(R.id.tv_combo_status)).getText().toString());
	}

	@Test
	public void aBoughtPackageListsItsCoursesAndSchools() throws Exception {
		login("4");
		// Only the id is set; the course and school rows come from the server data.
		CoursePackage bought = new CoursePackage();
		bought.setId(3);
		NavigationUtils.toThreeGoodCoursePacakageDetailUI(host(), bought);
		final ThreeGoodPackageCourseDetailActivity detail = open(ThreeGoodPackageCourseDetailActivity.class);
		waitFor(() -> count(detail.findViewById(R.id.lv_content)) == 1);
		assertEquals("Bright School", ((TextView) row(detail.findViewById(R.id.lv_content), 0).findViewById(R.id.tv_org)).getText().toString());
	}
}
