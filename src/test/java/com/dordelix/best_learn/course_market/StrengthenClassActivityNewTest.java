/*
 * Robolectric tests that open the strengthen-class screen by an explicit intent and read its two
 * horizontal adapter views once a local test server has answered from a JSON fixture. Each test
 * polls with waitFor until an adapter is set and holds the expected number of rows, then builds
 * single rows through getView to check their text. The second test also clicks a category in the
 * strip and waits for the lesson list to switch to that category's lessons.
 */
package com.dordelix.best_learn.course_market;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StrengthenClassActivityNewTest extends ServerTestSupport {

	/**
	 * Runs once before any test in the class, so both tests read the same fixture from the same
	 * server.
	 */
	@BeforeClass
	public static void data() throws Exception {
		startServer("cm-strengthen-new.json");
	}

	@Test
	public void bannersLoadThenTheCategoryStrip() throws Exception {
		// Nothing in the app starts it; the manifest declares it without extras.
		final StrengthenClassActivityNew screen = Robolectric.buildActivity(StrengthenClassActivityNew.class,
				new Intent(RuntimeEnvironment.getApplication(), StrengthenClassActivityNew.class)).setup().get();
		final AdapterView<?> strip = screen.findViewById(R.id.horizontalListView1);
		// The adapter is null until the response arrives, so the null check must come before
		// getCount inside the poll.
		waitFor(() -> strip.getAdapter() != null && strip.getAdapter().getCount() == 3);
		// getView is called with no convertView, so it builds a fresh row for position 1, the
		// second of the three categories.
		assertEquals("Chess", ((TextView) strip.getAdapter().getView(1, null, strip).findViewById(R.id.tv)).getText().toString());
		assertEquals("我的", ((TextView) screen.findViewById(R.id.tv_right)).getText().toString());
	}

	@Test
	public void theFirstCategorysLessonsShowAndATappedCategoryShowsItsOwn() throws Exception {
		final StrengthenClassActivityNew screen = Robolectric.buildActivity(StrengthenClassActivityNew.class,
				new Intent(RuntimeEnvironment.getApplication(), StrengthenClassActivityNew.class)).setup().get();
		final AdapterView<?> strip = screen.findViewById(R.id.horizontalListView1);
		final AdapterView<?> lessons = screen.findViewById(R.id.horizontalListView2);
		waitFor(() -> lessons.getAdapter() != null && lessons.getAdapter().getCount() == 2);
		assertEquals("Freestyle", ((TextView) lessons.getAdapter().getView(0, null, lessons).findViewById(R.id.tv)).getText().toString());

		// No view is passed, only position 1 and id 1, which is the second category of the strip.
		strip.performItemClick(null, 1, 1);
		// getAdapter is read again on each poll, so the check holds whether the screen refills the
		// old adapter or sets a new one.
		waitFor(() -> lessons.getAdapter().getCount() == 1);
		assertEquals("Openings", ((TextView) lessons.getAdapter().getView(0, null, lessons).findViewById(R.id.tv)).getText().toString());
	}
}
