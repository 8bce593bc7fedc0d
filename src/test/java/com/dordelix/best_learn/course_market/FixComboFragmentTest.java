/*
 * Checks that the package screen's second page, a FixComboFragment, lists the fixed packages from
 * tg-package.json. The test clears PackageFragmentFactory's static cache, starts the screen
 * through NavigationUtils, waits for the pager's adapter, selects page 1 and then polls until the
 * fragment's list holds one row. The fix and combos helpers search the activity's fragment manager
 * for a FixComboFragment that already has a view, so until that page exists they answer null and 0
 * rather than failing.
 */
package com.dordelix.best_learn.course_market;

import static com.dordelix.best_learn.course_market.TgScreens.count;
import static com.dordelix.best_learn.course_market.TgScreens.host;
import static com.dordelix.best_learn.course_market.TgScreens.open;
import static com.dordelix.best_learn.course_market.TgScreens.row;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.course_market.factory.PackageFragmentFactory;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.fragment.FixComboFragment;
import com.dordelix.best_learn.ui.ThreegoodPackageNewActivity;
import com.dordelix.best_learn.util.NavigationUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** FixComboFragment, the "fixed packages" tab that PackageFragmentFactory gives the package screen (opened from the main screen). */
@RunWith(RobolectricTestRunner.class)
public class FixComboFragmentTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("tg-package.json");
	}

	@Test
	public void theFixedPackagesTabListsThePackages() throws Exception {
		// The cache is cleared before the screen opens, so the factory has to build new pages for
		// this activity.
		PackageFragmentFactory.mCacheFragments.clear(); // the app keeps the pages of its last screen
		NavigationUtils.toThreegoodPackageNewActivity(host());
		final ThreegoodPackageNewActivity packages = open(ThreegoodPackageNewActivity.class);
		final ViewPager pager = (ViewPager) packages.findViewById(R.id.viewpager);
		// ViewPager.setCurrentItem has no page to select until an adapter is set, so the test
		// waits for one first.
		waitFor(() -> pager.getAdapter() != null);
		// Index 1 is the page this test expects to hold the FixComboFragment.
		pager.setCurrentItem(1);
		waitFor(() -> combos(packages) == 1);
		TextView name = (TextView) row(fix(packages).getView().findViewById(R.id.lv_content), 0).findViewById(R.id.tv_combo_name_desc2);
		assertEquals("Maths and reading", name.getText().toString());
	}

	/**
	 * Returns the first FixComboFragment in the manager whose view exists, or null when there is
	 * none; the view check keeps the callers' getView calls from returning null.
	 */
	private static Fragment fix(ThreegoodPackageNewActivity activity) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments())
			if (f instanceof FixComboFragment && f.getView() != null) return f;
		return null;
	}

	/**
	 * Answering 0 while the fragment is missing lets the wait keep polling instead of ending in a
	 * NullPointerException.
	 */
	private static int combos(ThreegoodPackageNewActivity activity) {
		Fragment f = fix(activity);
		return f == null ? 0 : count(f.getView().findViewById(R.id.lv_content));
	}
}
