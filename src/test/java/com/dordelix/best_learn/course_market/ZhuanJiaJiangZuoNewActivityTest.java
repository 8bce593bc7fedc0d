/*
 * Logs in a child account, opens the ZhuanJiaJiangZuoNewActivity film grid, waits until its two
 * films are loaded and checks the title and counter shown on the second cell.
 */
package com.dordelix.best_learn.course_market;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.util.NavigationUtils;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZhuanJiaJiangZuoNewActivityTest extends CmSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("cm-film-hall.json");
	}

	@Test
	public void showsTheFilmsOfTheSection() throws Exception {
		login(9, "kid", "4");
		NavigationUtils.toZhuanJiaJiangZuoNewActivity(RuntimeEnvironment.getApplication());
		ZhuanJiaJiangZuoNewActivity hall = openStarted(ZhuanJiaJiangZuoNewActivity.class);
		final GridView grid = ((PullToRefreshGridView) hall.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// The grid sits inside a PullToRefreshGridView, so its adapter is read from the inner
		// view; the count reaches 2 only after the load.
		waitFor(() -> grid.getAdapter().getCount() == 2);

		// getView with no recycled view builds a fresh cell bound to position 1, the second film.
		View cell = grid.getAdapter().getView(1, null, grid);
		assertEquals("Whales", ((TextView) cell.findViewById(R.id.adapter_specvideo_title)).getText().toString());
		// adapter_specvideo_flow_btn is read as a TextView, and its text must be 4 for this film.
		assertEquals("4", ((TextView) cell.findViewById(R.id.adapter_specvideo_flow_btn)).getText().toString());
	}
}
