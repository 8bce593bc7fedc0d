/*
 * Checks the course screen opened without a type extra. It titles itself as the lesson list, loads
 * two lessons, and appends the next page's lesson on a pull, giving three rows.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BetterStarFutongCourseActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("ui-better.json");
	}

	@Test
	public void lessonsLoadAndThePullAddsTheNextPage() throws Exception {
		// Nothing in the app opens this screen; without the type extra it shows the lessons.
		BetterStarFutongCourseActivity screen = Robolectric.buildActivity(BetterStarFutongCourseActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), BetterStarFutongCourseActivity.class)).setup().get();
		assertEquals(screen.getString(R.string.title_star_futong_course), ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
		final PullToRefreshListView pull = (PullToRefreshListView) screen.findViewById(R.id.lv_result);
		final ListView list = pull.getRefreshableView();
		// Both first-page rows are awaited before pulling, so a count of 3 afterwards shows the
		// next page was appended rather than replacing the first.
		waitFor(() -> list.getAdapter() != null && rows(list).getCount() == 2);

		// setRefreshing triggers the same load as a user's pull.
		pull.setRefreshing();
		waitFor(() -> rows(list).getCount() == 3);
	}
}
