/*
 * Logs in a child account (role code "4") and opens the game park grid. The first tile must open
 * the game web view with a countdown extra, and the third must open ZhuanJiaJiangZuoNewActivity.
 */
package com.dordelix.best_learn.course_market;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ui.YiLeYuanWebViewActivity;
import com.dordelix.best_learn.util.NavigationUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YiLeYuanActivityTest extends CmSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("cm-yileyuan.json");
	}

	@Test
	public void aChildsGameOpensWithTheRelaxTimeLeft() throws Exception {
		login(9, "kid", "4");
		NavigationUtils.toYiLeYuanActivity(RuntimeEnvironment.getApplication());
		YiLeYuanActivity park = openStarted(YiLeYuanActivity.class);
		GridView grid = (GridView) park.findViewById(R.id.GridView01);
		// Four tiles are counted with no wait, so the grid is filled before setup() returns.
		assertEquals(4, grid.getAdapter().getCount());

		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		// A one-slot array lets the lambda keep the intent it took: each started intent is handed
		// out once, so it has to be stored by the same call that tests it.
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = nextStarted()) != null);
		assertEquals(YiLeYuanWebViewActivity.class.getName(), next[0].getComponent().getClassName());
		// The countdown extra must equal 30 * 60, which is 1800; the default of 0 makes a missing
		// extra fail too.
		assertEquals(30 * 60, next[0].getIntExtra("timeToCountDown", 0));

		grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
		// This tile starts its screen with no wait, unlike the first one, whose intent only
		// appears inside waitFor.
		assertEquals(ZhuanJiaJiangZuoNewActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
