/*
 * Checks the three statistics fragments of ThreeGoodEvaluateActivity, first as the activity loads
 * them and then each hosted alone with hand-built data. The first test reads the habit rows'
 * element name and excellent bar and counts the result rows. It then expects rows to return null
 * for the attainment fragment once that page is shown. The second test gives each fragment one
 * element with four empty counts and expects a zero bar. fragment finds a fragment by type, and
 * list takes the ListView out of its pull-to-refresh wrapper.
 */
package com.dordelix.best_learn.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.course_market.ThreeGoodEvaluateActivity;
import com.dordelix.best_learn.pojo.ElementStatisticsCount;
import com.dordelix.best_learn.pojo.ThreeGoodElementStatistics;
import com.dordelix.best_learn.util.NavigationUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** GoodHabitFragment, GoodResultFragment and GoodAttainmentFragment in the pager of ThreeGoodEvaluateActivity. */
@RunWith(RobolectricTestRunner.class)
public class ThreeGoodEvaluateFragmentsTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		// Runs once before both tests; the second test builds its data by hand and does not rely
		// on it.
		startServer("parts-evaluate.json");
	}

	@Test
	public void eachTabShowsItsStatistics() throws Exception {
		NavigationUtils.toElementsHaveEvaluateActivity(RuntimeEnvironment.getApplication());
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		final ThreeGoodEvaluateActivity activity = Robolectric.buildActivity(ThreeGoodEvaluateActivity.class, intent).setup().get();
		final ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		// Waits for the pager adapter before any lookup, since fragment throws when a type is not
		// attached yet.
		waitFor(() -> pager.getAdapter() != null);

		ListView habits = list(fragment(activity, GoodHabitFragment.class));
		assertEquals(2, rows(habits).getCount());
		android.view.View row = rows(habits).getView(0, null, habits);
		assertEquals("Tidy desk", ((TextView) row.findViewById(R.id.tv_element)).getText().toString());
		// 75 is the excellent bar's progress for the first element, expected from that element's
		// counts in the data file.
		assertEquals(75, ((ProgressBar) row.findViewById(R.id.pb_excellent)).getProgress());
		assertEquals(1, rows(list(fragment(activity, GoodResultFragment.class))).getCount());

		// Moving to page 2 and draining the main looper lets the pager attach the attainment
		// fragment before it is looked up.
		pager.setCurrentItem(2);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// For this fragment's list, rows is expected to return null, not an empty row set.
		assertNull(rows(list(fragment(activity, GoodAttainmentFragment.class))));
	}

	@Test
	public void anElementWithoutCommentsShowsEmptyBars() throws Exception {
		// Four counts are created with no fields set, modelling an element that has received no
		// comments.
		ThreeGoodElementStatistics element = new ThreeGoodElementStatistics();
		element.setElement("Early riser");
		List<ElementStatisticsCount> counts = new ArrayList<ElementStatisticsCount>();
		for (int i = 0; i < 4; i++) counts.add(new ElementStatisticsCount());
		element.setElementCount(counts);
		List<ThreeGoodElementStatistics> elements = new ArrayList<ThreeGoodElementStatistics>();
		elements.add(element);
		// A bare FragmentActivity hosts each fragment on its own, with no pager and no served
		// data.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		for (Fragment f : new Fragment[] {new GoodHabitFragment(elements), new GoodResultFragment(elements), new GoodAttainmentFragment(elements)}) {
			// commitNow attaches each fragment at once, replacing the previous one, so its view
			// exists for list(f) on the next line.
			host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, f).commitNow();
			android.view.View row = rows(list(f)).getView(0, null, list(f));
			// Empty counts must give a zero excellent bar in all three fragments.
			assertEquals(0, ((ProgressBar) row.findViewById(R.id.pb_excellent)).getProgress());
		}
	}

	/**
	 * Returns the first attached fragment of the given class, or fails the test with the class's
	 * simple name.
	 */
	private static Fragment fragment(ThreeGoodEvaluateActivity activity, Class<?> type) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) return f;
		}
		throw new AssertionError(type.getSimpleName() + " not in the pager");
	}

	/**
	 * Assumes the fragment's view has been created; lv_content is the pull-to-refresh wrapper, and
	 * its refreshable view holds the rows.
	 */
	private static ListView list(Fragment f) {
		return ((PullToRefreshListView) f.getView().findViewById(R.id.lv_content)).getRefreshableView();
	}
}
