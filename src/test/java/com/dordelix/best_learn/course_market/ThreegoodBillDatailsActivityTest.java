/*
 * Walks one logged-in user (role code "4") through three screens in a row. The bank screen, opened
 * from a bare host activity, must show a 50.0 coin balance. Clicking its bill icon opens the bill
 * list, which must load one row and show 3.0 in tv_flower, and clicking that row opens the order
 * details, whose total, outcome and red tab text are checked. Each screen is built by open() from
 * the intent the step before it started, so the steps only work in this order.
 */
package com.dordelix.best_learn.course_market;

import static com.dordelix.best_learn.course_market.TgScreens.count;
import static com.dordelix.best_learn.course_market.TgScreens.host;
import static com.dordelix.best_learn.course_market.TgScreens.login;
import static com.dordelix.best_learn.course_market.TgScreens.open;
import static com.dordelix.best_learn.course_market.TgScreens.row;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.util.NavigationUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The "three good" pocket: balances, the bill of package orders and one order's money details. */
@RunWith(RobolectricTestRunner.class)
public class ThreegoodBillDatailsActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		// Runs once for the whole class, so every figure asserted below has to come from
		// tg-bill.json.
		startServer("tg-bill.json");
	}

	@Test
	public void pocketShowsTheBalanceAndTheBillOpensAnOrdersDetails() throws Exception {
		login("4");
		NavigationUtils.toThreeGoodBankNewActivity(host());
		final ThreeGoodBankNewActivity bank = open(ThreeGoodBankNewActivity.class);
		// The balance is compared as full text, coin suffix included, and the wait covers the load
		// that follows setup().
		waitFor(() -> "50.0星币".equals(((TextView) bank.findViewById(R.id.tv_coins_balance)).getText().toString()));

		bank.findViewById(R.id.iv_three_good_bill).performClick();
		final CourseThreeGoodBillActivity bill = open(CourseThreeGoodBillActivity.class);
		waitFor(() -> count(bill.findViewById(R.id.lv_content)) == 1);
		assertEquals("3.0", ((TextView) bill.findViewById(R.id.tv_flower)).getText().toString());
		ListView list = ((PullToRefreshListView) bill.findViewById(R.id.lv_content)).getRefreshableView();
		// List positions count header views first, so the first bill row sits at
		// getHeaderViewsCount(): with one pull-to-refresh header that is position 1, and passing 0
		// would click the header instead.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);

		final ThreegoodBillDatailsActivity details = open(ThreegoodBillDatailsActivity.class);
		// The test waits only on the total and then asserts the outcome and tab at once, so it
		// relies on the same load filling all three.
		waitFor(() -> "120".equals(((TextView) details.findViewById(R.id.tv_xingbi_all)).getText().toString()));
		assertEquals("-30", ((TextView) details.findViewById(R.id.tv_xingbi_outcome)).getText().toString());
		assertEquals("2", ((TextView) details.findViewById(R.id.iv_tab_red)).getText().toString());
	}
}
