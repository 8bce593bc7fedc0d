/*
 * Covers the reply list. The first test waits for one row, reads its name and text, then pulls to
 * load the next page and expects the no-more-data toast. It then clicks the row and checks that
 * the detail intent carries comment id 7 and reply id 31. The second test stops the server before
 * the screen opens and waits for the fetch-failed toast. It then restarts the server through
 * data() and shows that a pull brings the row.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.util.NavigationUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("ui-messages.json");
	}

	@Test
	public void showsTheRepliesAndOpensTheCommentOfOne() throws Exception {
		UiSupport.login(1, "3");
		NavigationUtils.toMessageListActivity(RuntimeEnvironment.getApplication());
		MessageListActivity screen = Robolectric.buildActivity(MessageListActivity.class, UiSupport.nextStarted()).setup().get();
		final PullToRefreshListView pull = (PullToRefreshListView) screen.findViewById(R.id.lv_content);
		final ListView list = pull.getRefreshableView();
		waitFor(() -> rows(list).getCount() == 1);

		// getView with a null convert view makes the adapter build a fresh row, so the row's texts
		// can be read without the list laying it out.
		android.view.View row = rows(list).getView(0, null, new FrameLayout(screen));
		assertEquals("Teacher Li", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("Well done today", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());

		// Paging on: the second page is empty.
		ShadowToast.reset();
		pull.setRefreshing();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("抱歉,暂无更多数据!", ShadowToast.getTextOfLatestToast());

		row.performClick();
		Intent next = UiSupport.nextStarted();
		assertEquals(MessageDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(7, next.getIntExtra("commentId", 0));
		assertEquals(31, next.getIntExtra("replyId", 0));
	}

	@Test
	public void aPageThatFailedIsAskedForAgain() throws Exception {
		UiSupport.login(1, "3");
		stopServer();
		NavigationUtils.toMessageListActivity(RuntimeEnvironment.getApplication());
		MessageListActivity screen = Robolectric.buildActivity(MessageListActivity.class, UiSupport.nextStarted()).setup().get();
		waitFor(() -> "抱歉,获取数据失败!".equals(ShadowToast.getTextOfLatestToast()));

		// data() is the @BeforeClass method, called again here to start the server with the same
		// data.
		data();
		final PullToRefreshListView pull = (PullToRefreshListView) screen.findViewById(R.id.lv_content);
		pull.setRefreshing();
		waitFor(() -> rows(pull.getRefreshableView()).getCount() == 1);
	}
}
