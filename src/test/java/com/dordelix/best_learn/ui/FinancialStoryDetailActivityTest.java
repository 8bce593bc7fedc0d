/*
 * Pages through the financial stories loaded from ui-misc.json and opens one. The first load is
 * expected to show two stories, and a pull-to-refresh should add a third. A second refresh should
 * end with the no-more-stories toast. Tapping list position 3 then starts WebViewActivity with
 * topicid 13.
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FinancialStoryDetailActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("ui-misc.json");
	}

	@Test
	public void pagesThroughTheStoriesAndOpensOne() throws Exception {
		// Nothing in the app opens this screen: it is started directly, as the start command can.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinancialStoryDetailActivity.class);
		FinancialStoryDetailActivity screen = Robolectric.buildActivity(FinancialStoryDetailActivity.class, intent).setup().get();
		final PullToRefreshListView pull = (PullToRefreshListView) screen.findViewById(R.id.lv_result);
		final ListView list = pull.getRefreshableView();
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, rows(list).getCount());
		TextView title = (TextView) rows(list).getView(0, null, list).findViewById(R.id.tv_title);
		assertEquals("The piggy bank", title.getText().toString());

		// setRefreshing starts a refresh as a user pull would, which loads the next page and adds
		// one story.
		pull.setRefreshing();
		waitFor(() -> rows(list).getCount() == 3);
		pull.setRefreshing();
		// The second refresh brings nothing new, so the test only waits for refreshing to stop
		// before checking the toast.
		waitFor(() -> !pull.isRefreshing());
		assertEquals(screen.getString(R.string.tip_better_has_already_no_story), ShadowToast.getTextOfLatestToast());

		// Row positions count the pull-to-refresh header first.
		list.performItemClick(null, 3, 3);
		// The started intent is expected to carry that story's topic id, 13.
		Intent next = UiSupport.nextStarted();
		assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(13, next.getIntExtra("topicid", 0));
	}
}
