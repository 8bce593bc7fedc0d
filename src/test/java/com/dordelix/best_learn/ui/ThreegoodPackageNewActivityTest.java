/*
 * Tests of the package screen, against the support server loaded from "ui-package.json". Each test
 * clears the cached fragment pages, navigates, and builds the screen from the started intent. It
 * then waits for the viewPager field to be set, and expects a visible indicator and three tabs.
 * The first test goes on to load SubjectFragment's course list and reads its single row. The
 * second test sets the application's city to "Suzhou" and expects the same tabs.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.course_market.factory.PackageFragmentFactory;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.fragment.SubjectFragment;
import com.dordelix.best_learn.util.NavigationUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The package screen: the banner answer builds the three tabs, and the first (SubjectFragment) lists its courses. */
@RunWith(RobolectricTestRunner.class)
public class ThreegoodPackageNewActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("ui-package.json");
	}

	@Test
	public void bannerBuildsTheTabsAndTheFirstTabListsItsCourses() throws Exception {
		PackageFragmentFactory.mCacheFragments.clear(); // the app keeps the pages of its last screen
		NavigationUtils.toThreegoodPackageNewActivity(RuntimeEnvironment.getApplication());
		final ThreegoodPackageNewActivity screen = Robolectric.buildActivity(ThreegoodPackageNewActivity.class, UiSupport.nextStarted()).setup().get();
		// viewPager stays null until the banner answer has been handled, so it shows when the tabs
		// exist.
		waitFor(() -> screen.viewPager != null);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.indicator).getVisibility());
		assertEquals(3, screen.viewPager.getAdapter().getCount());

		// The adapter's first item is the SubjectFragment; its view and list adapter appear only
		// after its own request returns.
		final SubjectFragment subject = (SubjectFragment) screen.adapter.getItem(0);
		waitFor(() -> subject.getView() != null && ((ListView) subject.getView().findViewById(R.id.lv_content)).getAdapter() != null);
		ListView courses = (ListView) subject.getView().findViewById(R.id.lv_content);
		assertEquals(1, courses.getAdapter().getCount());
		// The list itself serves as the parent for the row it builds.
		View row = courses.getAdapter().getView(0, null, courses);
		assertEquals("Robot coding", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("Code club", ((TextView) row.findViewById(R.id.tv_sub_title)).getText().toString());
	}

	@Test
	public void aCityWithoutBannersStillGetsTheTabs() throws Exception {
		// The cache is cleared again so this screen builds its own pages instead of reusing the
		// previous test's.
		PackageFragmentFactory.mCacheFragments.clear();
		// The city is set before navigating, so the screen's requests are made for it.
		StarApplication.getApplication().city = "Suzhou";
		NavigationUtils.toThreegoodPackageNewActivity(RuntimeEnvironment.getApplication());
		final ThreegoodPackageNewActivity screen = Robolectric.buildActivity(ThreegoodPackageNewActivity.class, UiSupport.nextStarted()).setup().get();
		waitFor(() -> screen.viewPager != null);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.indicator).getVisibility());
		assertEquals(3, screen.viewPager.getAdapter().getCount());
	}
}
