/*
 * Logs in user 1, opens the donation history screen against the fake misc data and waits for its
 * list to get an adapter. It then checks that two donation rows are shown, checks that the sum
 * label reads the total prefix followed by 30.5, and checks that back finishes the screen.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StarDonatorHistoryActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		// Started once for the whole class, so every test here reads the same fake server answers.
		startServer("ui-misc.json");
	}

	@Test
	public void listsTheUsersDonationsWithTheirSumAndBackCloses() throws Exception {
		UiSupport.login(1, "3");
		// Nothing in the app opens this screen: it is started directly, as the start command can.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StarDonatorHistoryActivity.class);
		ActivityController<StarDonatorHistoryActivity> controller = Robolectric.buildActivity(StarDonatorHistoryActivity.class, intent).setup();
		StarDonatorHistoryActivity screen = controller.get();
		// The pull-to-refresh widget wraps a ListView, and the adapter is set on that inner view
		// when the server answer arrives.
		final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lv_result)).getRefreshableView();
		waitFor(() -> list.getAdapter() != null);

		assertEquals(2, rows(list).getCount());
		// The label is the localized total prefix and the sum joined with no separator, for
		// example prefix + "30.5".
		assertEquals(screen.getString(R.string.tip_total_momey) + "30.5", ((TextView) screen.findViewById(R.id.tv_sum)).getText().toString());
		// MyBaseFragmentActivity: back on a screen that is not a single UI only finishes it.
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
	}
}
