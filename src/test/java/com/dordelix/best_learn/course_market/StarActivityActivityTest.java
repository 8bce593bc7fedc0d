/*
 * Builds the star activity screen from a plain intent, without logging in, against a mock server
 * loaded from cm-star-activity.json. It waits for the package list to hold one row and checks that
 * row's name, suffix and area texts. It then clicks the row and checks that the next started
 * activity is the course choice screen, carrying under KEY_ARG_COURSE_PACKAGE a package with id 3.
 */
package com.dordelix.best_learn.course_market;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.CoursePackage;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Nothing in the app opens this screen (it takes no extras): opened with a plain intent. */
@RunWith(RobolectricTestRunner.class)
public class StarActivityActivityTest extends CmSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("cm-star-activity.json");
	}

	@Test
	public void listsThePackagesAndARowOpensItsCourseChoice() throws Exception {
		StarActivityActivity screen = Robolectric.buildActivity(StarActivityActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), StarActivityActivity.class)).setup().get();
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lv_content)).getRefreshableView();
		waitFor(() -> rows(list).getCount() == 1);
		// The list is passed as the parent only for inflating; the returned row is not the one the
		// list itself shows.
		View row = rows(list).getView(0, null, list);
		assertEquals("Spring set", ((TextView) row.findViewById(R.id.tv_combo_name)).getText().toString());
		assertEquals("(A)", ((TextView) row.findViewById(R.id.tv_combo_name_desc)).getText().toString());
		assertEquals("C-3", ((TextView) row.findViewById(R.id.tv_area_number)).getText().toString());

		// The row is not attached to the list, so this click reaches only a listener set on the
		// row view itself, not an item click listener on the list.
		row.performClick();
		Intent next = nextStarted();
		assertEquals(ThreeGoodCourseChooseActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(3, ((CoursePackage) next.getSerializableExtra("KEY_ARG_COURSE_PACKAGE")).getId());
	}
}
