/*
 * Opens the pay record screen for a logged-in user against a mock server loaded from
 * cm-pay-record.json. It checks the account name in the header and that the recharge list holds
 * two rows. The second row is inflated straight from the list's adapter, and its pay type and
 * amount text are compared.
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

@RunWith(RobolectricTestRunner.class)
public class PayRecordActivityTest extends CmSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("cm-pay-record.json");
	}

	@Test
	public void listsTheUsersRecharges() throws Exception {
		login(7, "lily");
		NavigationUtils.toPayRecordActivity(RuntimeEnvironment.getApplication());
		PayRecordActivity screen = openStarted(PayRecordActivity.class);
		assertEquals("lily", ((TextView) screen.findViewById(R.id.tv_account)).getText().toString());
		// The id names the pull-to-refresh wrapper, so the ListView inside it is taken with
		// getRefreshableView before its rows are read.
		final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lv_content)).getRefreshableView();
		waitFor(() -> rows(list).getCount() == 2);

		// Position 1 is the second record; a fresh FrameLayout serves only as the parent for
		// inflating, and the row is not attached to the list.
		View row = rows(list).getView(1, null, new FrameLayout(screen));
		assertEquals("优惠充值", ((TextView) row.findViewById(R.id.tv_pay_type)).getText().toString());
		// The expected text puts the amount and a count in parentheses into one view.
		assertEquals("50.0元(60个)", ((TextView) row.findViewById(R.id.tv_money)).getText().toString());
	}
}
