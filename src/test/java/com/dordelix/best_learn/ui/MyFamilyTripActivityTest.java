/*
 * Opens the family trip screen, whose ViewPager holds two tabs. It checks that the first tab's
 * list fills at once, while the second tab's list fills only after the pager moves to it. listOf
 * reaches a tab's list inside its pull-to-refresh view, and nameIn reads the name in the first row
 * of a list.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.util.NavigationUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFamilyTripActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("ui-mine.json");
	}

	/**
	 * The fragment's view must already exist; getView returns null before the fragment has created
	 * it.
	 */
	private static ListView listOf(Fragment page) {
		return ((PullToRefreshListView) page.getView().findViewById(R.id.lv_content)).getRefreshableView();
	}

	private static String nameIn(ListView list) {
		return ((TextView) rows(list).getView(0, null, new FrameLayout(list.getContext())).findViewById(R.id.tv_name)).getText().toString();
	}

	@Test
	public void waitingTabLoadsAtOnceAndFinishedTabWhenShown() throws Exception {
		UiSupport.login(1, "3");
		NavigationUtils.toThreeGoodMyFamilyTripActivity(RuntimeEnvironment.getApplication());
		MyFamilyTripActivity screen = Robolectric.buildActivity(MyFamilyTripActivity.class, UiSupport.nextStarted()).setup().get();
		ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
		// Fragment 0 is the waiting tab, and its list is read without changing the page.
		final ListView waiting = listOf(screen.getSupportFragmentManager().getFragments().get(0));
		waitFor(() -> rows(waiting).getCount() == 1);
		assertEquals("Zoo day", nameIn(waiting));

		// Moving to page 1 is what makes the finished tab load its list.
		pager.setCurrentItem(1);
		final ListView finished = listOf(screen.getSupportFragmentManager().getFragments().get(1));
		waitFor(() -> rows(finished).getCount() == 1);
		assertEquals("Farm visit", nameIn(finished));
	}
}
