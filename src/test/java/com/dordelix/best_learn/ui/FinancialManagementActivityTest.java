/*
 * Starts the financial-articles screen against ui-better.json and checks that the third tab loads
 * its own articles. The first wait expects one row on the default tab. After
 * tv_financial_management3 is tapped, row 0 must carry that tab's title.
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
public class FinancialManagementActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("ui-better.json");
	}

	@Test
	public void eachTabLoadsItsOwnArticles() throws Exception {
		// Nothing in the app opens this screen: it is started directly, as the start command can.
		FinancialManagementActivity screen = Robolectric.buildActivity(FinancialManagementActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), FinancialManagementActivity.class)).setup().get();
		// The pull-to-refresh wrapper holds the real ListView, so rows are read through
		// getRefreshableView.
		final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lv_result)).getRefreshableView();
		waitFor(() -> list.getAdapter() != null && rows(list).getCount() == 1);

		screen.findViewById(R.id.tv_financial_management3).performClick();
		waitFor(() -> list.getAdapter() != null);
		// A fresh FrameLayout serves as the parent when the row view is inflated for the check.
		TextView title = (TextView) rows(list).getView(0, null, new FrameLayout(screen)).findViewById(R.id.tv_title);
		assertEquals("Where money comes from", title.getText().toString());
	}
}
