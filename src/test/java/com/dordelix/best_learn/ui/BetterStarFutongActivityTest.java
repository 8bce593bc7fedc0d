/*
 * Checks the star screen's two tabs. The first load fills the list with the experience items.
 * Tapping the dynamic tab gives the list a new adapter with the dynamic items. firstTitle reads
 * row 0 from whichever adapter is current.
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

@RunWith(RobolectricTestRunner.class)
public class BetterStarFutongActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("ui-better.json");
	}

	private static String firstTitle(ListView list) {
		// The list's context gives a FrameLayout parent for inflating row 0.
		TextView title = (TextView) rows(list).getView(0, null, new FrameLayout(list.getContext())).findViewById(R.id.tv_title);
		return title.getText().toString();
	}

	@Test
	public void experienceTabThenDynamicTab() throws Exception {
		// Nothing in the app opens this screen: it is started directly, as the start command can.
		BetterStarFutongActivity screen = Robolectric.buildActivity(BetterStarFutongActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), BetterStarFutongActivity.class)).setup().get();
		final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lv_result)).getRefreshableView();
		waitFor(() -> list.getAdapter() != null && rows(list).getCount() == 1);
		assertEquals("Learning by play", firstTitle(list));

		// The experience adapter is kept so the wait can tell when the tab switch has replaced it.
		// Counting rows alone would not work, because both tabs hold one item.
		final android.widget.Adapter experience = rows(list);
		screen.findViewById(R.id.tv_dynamic_info).performClick();
		waitFor(() -> rows(list) != experience);
		assertEquals(1, rows(list).getCount());
		assertEquals("Star week report", firstTitle(list));
	}
}
