/*
 * Checks the news screen. The first page shows one item, a pull for more finds none and shows the
 * matching toast, and clicking the item opens WebViewActivity with its topic id.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.FrameLayout;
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
public class BetterNewDynamicActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("ui-better.json");
	}

	@Test
	public void showsTheNewsPagesOnAndOpensOne() throws Exception {
		// Nothing in the app opens this screen: it is started directly, as the start command can.
		BetterNewDynamicActivity screen = Robolectric.buildActivity(BetterNewDynamicActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), BetterNewDynamicActivity.class)).setup().get();
		final PullToRefreshListView pull = (PullToRefreshListView) screen.findViewById(R.id.lv_result);
		final ListView list = pull.getRefreshableView();
		waitFor(() -> list.getAdapter() != null && rows(list).getCount() == 1);
		// A FrameLayout serves as parent, so the row layout is inflated against a real ViewGroup.
		TextView title = (TextView) rows(list).getView(0, null, new FrameLayout(screen)).findViewById(R.id.tv_title);
		assertEquals("Open day news", title.getText().toString());

		// The toast record is cleared, so the wait below only matches a toast raised by this pull.
		ShadowToast.reset();
		// setRefreshing starts the same load as a user's pull.
		pull.setRefreshing();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(screen.getString(R.string.tip_better_has_already_no_new_dynamic), ShadowToast.getTextOfLatestToast());

		// Position 1 with one row loaded. The intent must carry topicid 21.
		list.performItemClick(null, 1, 1);
		Intent next = UiSupport.nextStarted();
		assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(21, next.getIntExtra("topicid", 0));
	}
}
