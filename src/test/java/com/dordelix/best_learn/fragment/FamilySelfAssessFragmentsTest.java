/*
 * Opens FamilySelfAssessModelActivity at a chosen tab and checks the list each template fragment
 * shows. The parent tab lists two templates: the first is a system template with its delete
 * control hidden, and deleting the second leaves one row and a toast. The child tab lists its
 * single template. open starts the screen the way the app does, and list finds a fragment by type
 * among the attached ones and returns its inner ListView.
 */
package com.dordelix.best_learn.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.course_market.FamilySelfAssessModelActivity;
import com.dordelix.best_learn.util.NavigationUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** SelfAssChildFragment and SelfAssParentFragment in FamilySelfAssessModelActivity: each its own type of template; deleting one. */
@RunWith(RobolectricTestRunner.class)
public class FamilySelfAssessFragmentsTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		// Runs once before both tests; the counts and template names asserted below depend on this
		// data.
		startServer("parts-selfass.json");
	}

	@Test
	public void parentTabListsParentTemplatesAndDeletesOne() throws Exception {
		// Tab position 1 travels in the navigation intent; the parent fragment is then found by
		// its type, not by pager index.
		FamilySelfAssessModelActivity activity = open(1);
		final ListView list = list(activity, SelfAssParentFragment.class);
		waitFor(() -> rows(list).getCount() == 2);
		View system = rows(list).getView(0, null, list);
		assertEquals("系统模板 parent", ((TextView) system.findViewById(R.id.tv_model_name)).getText().toString());
		// A system template hides its delete control, so only the second row offers deletion.
		assertEquals(View.GONE, system.findViewById(R.id.tv_del).getVisibility());

		// The freshly built second row's delete control is clicked, and the count must drop from 2
		// to 1 once the list reloads.
		rows(list).getView(1, null, list).findViewById(R.id.tv_del).performClick();
		waitFor(() -> rows(list).getCount() == 1);
		assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void childTabListsChildTemplates() throws Exception {
		FamilySelfAssessModelActivity activity = open(0);
		final ListView list = list(activity, SelfAssChildFragment.class);
		waitFor(() -> rows(list).getCount() == 1);
		TextView name = (TextView) rows(list).getView(0, null, list).findViewById(R.id.tv_model_name);
		assertEquals("Child plan", name.getText().toString());
	}

	/**
	 * Starts the screen through NavigationUtils so the position travels in the same intent the app
	 * builds, then builds and sets up the activity from that intent.
	 */
	private static FamilySelfAssessModelActivity open(int position) {
		NavigationUtils.toFamilySelfAssessModelActivity(RuntimeEnvironment.getApplication(), position);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return Robolectric.buildActivity(FamilySelfAssessModelActivity.class, intent).setup().get();
	}

	/**
	 * Searches the attached fragments by class, so tab order does not matter, and relies on the
	 * fragment already having a view. When no fragment matches, it throws an AssertionError naming
	 * the type.
	 */
	private static ListView list(FamilySelfAssessModelActivity activity, Class<?> type) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) return ((PullToRefreshListView) f.getView().findViewById(R.id.lv_content)).getRefreshableView();
		}
		throw new AssertionError(type.getSimpleName() + " not in the pager");
	}
}
