/*
 * Loads the financial course list from the better data and waits for two courses. It then clicks
 * one and checks that it opens WebViewActivity with the course code and topic id.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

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
public class BetterFinancialCourseActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("ui-better.json");
	}

	@Test
	public void showsTheCoursesAndOpensOne() throws Exception {
		// Nothing in the app opens this screen: it is started directly, as the start command can.
		BetterFinancialCourseActivity screen = Robolectric.buildActivity(BetterFinancialCourseActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), BetterFinancialCourseActivity.class)).setup().get();
		final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lv_result)).getRefreshableView();
		// The adapter is checked for null first, so rows are counted only once the list has one.
		waitFor(() -> list.getAdapter() != null && rows(list).getCount() == 2);

		// Clicks list position 2. The started intent must carry code better_edu and topicid 25
		// from that row's data.
		list.performItemClick(null, 2, 2);
		Intent next = UiSupport.nextStarted();
		assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("better_edu", next.getStringExtra("code"));
		assertEquals(25, next.getIntExtra("topicid", 0));
	}
}
