/*
 * Tests paging on the appointment list for user 7 against cm-my-appoint.json. The first load must
 * show one row with its course, target and status texts. Each setRefreshing call fires the list's
 * refresh and loads the next page: the first adds a row, making two, and the second finds none,
 * shows the no-more toast and leaves the two rows in place.
 */
package com.dordelix.best_learn.course_market;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.util.NavigationUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyAppointActivityTest extends CmSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("cm-my-appoint.json");
	}

	@Test
	public void pagesThroughTheAppointsUntilNoMore() throws Exception {
		login(7, "lily");
		NavigationUtils.toAppointAwardActivity(RuntimeEnvironment.getApplication());
		MyAppointActivity screen = openStarted(MyAppointActivity.class);
		PullToRefreshListView ptr = (PullToRefreshListView) screen.findViewById(R.id.lv_content);
		final ListView list = ptr.getRefreshableView();
		waitFor(() -> rows(list).getCount() == 1);
		// The first row is built from the adapter with a throwaway parent, so its texts are read
		// without a layout pass.
		View row = rows(list).getView(0, null, new FrameLayout(screen));
		assertEquals("Piano", ((TextView) row.findViewById(R.id.tv_course)).getText().toString());
		assertEquals("目标3个优", ((TextView) row.findViewById(R.id.tv_target)).getText().toString());
		assertEquals("已同意", ((TextView) row.findViewById(R.id.tv_have_exchange)).getText().toString());

		// A count of 2 after this refresh shows a new page is appended to the rows rather than
		// replacing them.
		ptr.setRefreshing();
		waitFor(() -> rows(list).getCount() == 2);
		ptr.setRefreshing();
		waitFor(() -> "抱歉,暂无更多数据!".equals(ShadowToast.getTextOfLatestToast()));
		// The empty page must leave both earlier rows in the list.
		assertEquals(2, rows(list).getCount());
	}
}
