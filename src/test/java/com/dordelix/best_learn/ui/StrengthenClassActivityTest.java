/*
 * Builds StrengthenClassActivity with a plain intent and waits until its lesson list holds two
 * entries from the fake data. Once the list is filled, the horizontal category list should hold
 * two entries and the grid three. The first two lesson rows should show the expected name and
 * subtitle.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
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
public class StrengthenClassActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("ui-strengthen.json");
	}

	@Test
	public void categoriesArriveThenTheLessonListLoads() throws Exception {
		// IndexFragment opens it with a plain intent, no extras.
		final StrengthenClassActivity screen = Robolectric.buildActivity(StrengthenClassActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), StrengthenClassActivity.class)).setup().get();
		// Only the lesson list is polled, and the other two adapters are read once it reports two
		// entries.
		waitFor(() -> screen.listView.getAdapter().getCount() == 2);

		assertEquals(2, screen.hlistview.getAdapter().getCount());
		assertEquals(3, screen.gridView.getAdapter().getCount());
		ListView lessons = screen.listView;
		// Each row is rendered with the list itself as parent, and then its text is read by field
		// id.
		assertEquals("Swim club", ((TextView) lessons.getAdapter().getView(0, null, lessons).findViewById(R.id.tv_name)).getText().toString());
		assertEquals("Knight house", ((TextView) lessons.getAdapter().getView(1, null, lessons).findViewById(R.id.tv_sub_title)).getText().toString());
	}
}
