/*
 * Checks the two paged lists in ThreegoodComprehenActivity. On the first tab the initial load
 * shows one exam paper, and a pull adds a second page for two rows. A further pull adds nothing,
 * ends the refresh and shows a no-data toast. Turning the pager to the second tab loads that tab's
 * own list and leaves the screen title set. ptr finds a fragment by class and returns its
 * pull-to-refresh wrapper, whose inner ListView is read through rows.
 */
package com.dordelix.best_learn.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.ui.ThreegoodComprehenActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** ComprehensiveAbilityFragment and SafetyCompetitionFragment in ThreegoodComprehenActivity's pager: paged lists loaded by a pull. */
@RunWith(RobolectricTestRunner.class)
public class ThreegoodComprehenFragmentsTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		// Runs once before both tests with the exam paper data.
		startServer("parts-exampapers.json");
	}

	@Test
	public void firstTabLoadsAPageAndAPullLoadsTheNext() throws Exception {
		ThreegoodComprehenActivity activity = Robolectric.buildActivity(ThreegoodComprehenActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ThreegoodComprehenActivity.class)).setup().get();
		final PullToRefreshListView ptr = ptr(activity, ComprehensiveAbilityFragment.class);
		final ListView list = ptr.getRefreshableView();
		// rows can be null before the first load, so it is checked before counting.
		waitFor(() -> rows(list) != null && rows(list).getCount() == 1);
		TextView title = (TextView) rows(list).getView(0, null, list).findViewById(R.id.tv_title);
		assertEquals("Spring contest", title.getText().toString());

		// setRefreshing stands in for a drag gesture. Asserting the refreshing flag first shows
		// the wait below covers a real load, and that wait needs both the second row and the end
		// of the refresh.
		ptr.setRefreshing();
		assertTrue(ptr.isRefreshing());
		waitFor(() -> rows(list).getCount() == 2 && !ptr.isRefreshing());

		// A third load finds nothing more: the count stays at 2 and the toast reports it. Waiting
		// only for the refresh to end lets this case finish without any row change.
		ptr.setRefreshing();
		waitFor(() -> !ptr.isRefreshing());
		assertEquals(2, rows(list).getCount());
		assertEquals("None data", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void secondTabLoadsWhenShown() throws Exception {
		ThreegoodComprehenActivity activity = Robolectric.buildActivity(ThreegoodComprehenActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ThreegoodComprehenActivity.class)).setup().get();
		((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		final ListView list = ptr(activity, SafetyCompetitionFragment.class).getRefreshableView();
		waitFor(() -> rows(list) != null && rows(list).getCount() == 1);
		// The title field is read straight off the activity and must be set once the second tab
		// has loaded.
		assertEquals("三好小当家", activity.tv_title.getText().toString());
	}

	/**
	 * Searches the attached fragments by class, needs the fragment's view to exist, and throws an
	 * AssertionError naming the type when nothing matches.
	 */
	private static PullToRefreshListView ptr(ThreegoodComprehenActivity activity, Class<?> type) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) return (PullToRefreshListView) f.getView().findViewById(R.id.lv_content);
		}
		throw new AssertionError(type.getSimpleName() + " not in the pager");
	}
}
