/*
 * Opens the statistics list for lesson 4 through NavigationUtils as user 1 and waits for the
 * elements from the fake appointment data. It renders the second row, checks its title and ticks
 * its checkbox. It then applies and expects the screen to finish with the success toast.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.util.NavigationUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StatisticalListActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("ui-appoint.json");
	}

	@Test
	public void showsTheLessonsElementsAndAppliesForTheChecked() throws Exception {
		UiSupport.login(1, "3");
		// The navigation call only records an intent on the application, and nextStarted takes it
		// back so Robolectric can build the screen from it.
		NavigationUtils.toStatisticalListActivity(RuntimeEnvironment.getApplication(), 4);
		final StatisticalListActivity screen = Robolectric.buildActivity(StatisticalListActivity.class, UiSupport.nextStarted()).setup().get();
		final ListView list = (ListView) screen.findViewById(R.id.mlv_result);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());

		// Rendering row 1 against a throwaway FrameLayout parent gives a view whose title and
		// checkbox can be used directly.
		View row = list.getAdapter().getView(1, null, new FrameLayout(screen));
		assertEquals("Tidy desk", ((TextView) row.findViewById(R.id.tv_dis_title)).getText().toString());
		row.findViewById(R.id.ck_box).performClick();
		screen.findViewById(R.id.tv_apply).performClick();

		// The apply request is answered asynchronously, so the test waits for the screen to finish
		// before reading the toast.
		waitFor(() -> screen.isFinishing());
		assertEquals("报名成功!", ShadowToast.getTextOfLatestToast());
	}
}
