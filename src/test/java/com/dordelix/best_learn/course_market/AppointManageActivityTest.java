/*
 * Opens the agreements screen through its navigation call for logged-in user 1, then reads the
 * pages that the activity keeps in mFragments. Page 0 and page 1 each list one agreement from
 * cm-appoint-manage.json. Page 3, once the pager is moved to it, lists two.
 */
package com.dordelix.best_learn.course_market;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.AbsListView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.util.NavigationUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The agreements screen: its pending, agreed and redeemed pages each list their own agreements. */
@RunWith(RobolectricTestRunner.class)
public class AppointManageActivityTest extends CmScreenTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("cm-appoint-manage.json");
	}

	@Test
	public void eachPageListsItsAgreements() throws Exception {
		// Stores user 1 before the screen is built, as a real login would leave it.
		login();
		AppointManageActivity manage = open(c -> NavigationUtils.toAppointManageActivity(c));
		// The first two pages are waited on together, since their requests answer on other threads
		// in any order.
		waitFor(() -> rows(list(manage.mFragments.get(0))) == 1 && rows(list(manage.mFragments.get(1))) == 1);
		assertEquals("A trip to the zoo", ((TextView) row(list(manage.mFragments.get(0)), 0).findViewById(R.id.tv_award)).getText().toString());
		assertEquals("目标5个优", ((TextView) row(list(manage.mFragments.get(1)), 0).findViewById(R.id.tv_target)).getText().toString());

		((ViewPager) manage.findViewById(R.id.viewpager)).setCurrentItem(3);
		// Page 3 has no view until the pager builds it after setCurrentItem, so getView is tested
		// first. The && keeps list() from reading a null view.
		waitFor(() -> manage.mFragments.get(3).getView() != null && rows(list(manage.mFragments.get(3))) == 2);
	}

	/**
	 * Each page holds a PullToRefresh wrapper under lv_content, and the inner list is the one that
	 * carries the adapter.
	 */
	private static AbsListView list(Fragment f) {
		return ((PullToRefreshListView) f.getView().findViewById(R.id.lv_content)).getRefreshableView();
	}
}
