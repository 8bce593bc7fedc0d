/*
 * Tests the user's money screens, each opened through NavigationUtils after the class-wide
 * cm-money.json server and the login() run before every test. The income test follows a row's
 * click into the type detail screen, built from the intent the row fired. The rules page is
 * checked through the web view's shadow, and the exchange test enters two amounts: the first must
 * be refused at once with a toast, the second accepted by the server and reflected in the screen's
 * text.
 */
package com.dordelix.best_learn.course_market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.util.NavigationUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Income details, income rules, education fund and the flower-to-coin exchange of the user's money pages. */
@RunWith(RobolectricTestRunner.class)
public class MoneyScreensTest extends CmScreenTestSupport {

	/**
	 * JUnit runs this once before any test, so all four tests read the same fixture.
	 */
	@BeforeClass
	public static void data() throws Exception {
		startServer("cm-money.json");
	}

	/**
	 * Runs before each test, so each money screen opens for a logged-in user.
	 */
	@Before
	public void user() {
		login();
	}

	@Test
	public void incomeListsTheFlowersAndARowOpensItsTypeDetail() throws Exception {
		IncomeMingXiNewActivity income = open(c -> NavigationUtils.toIncomeMingXiNewActivity(c));
		AbsListView list = list(income, R.id.lv_content);
		waitFor(() -> rows(list) == 2);
		// The row name carries a position prefix before the fixture's badge name, so the adapter
		// numbers its rows starting at 1.
		assertEquals("1.Reading badge", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());

		// Clicking the row view itself must start the detail screen; the intent carries the row's
		// type, 3 here.
		row(list, 0).performClick();
		Intent intent = nextStarted();
		assertEquals(3, intent.getIntExtra("type", 0));
		// The detail screen is built from that intent, so it loads the records for type 3.
		IncomeMingXiNewDetailActivity detail = Robolectric.buildActivity(IncomeMingXiNewDetailActivity.class, intent).setup().get();
		AbsListView details = list(detail, R.id.lv_content);
		waitFor(() -> rows(details) == 2);
		assertEquals("红花明细", text(detail, R.id.tv_title));
	}

	@Test
	public void incomeExplainShowsTheRulesPage() throws Exception {
		IncomeExplainActivity explain = open(c -> NavigationUtils.toIncomeExplainActivity(c));
		WebView web = explain.findViewById(R.id.webview);
		// The rules arrive asynchronously, so the test waits until the web view's shadow has
		// recorded a loadDataWithBaseURL call.
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		// The page must be the fixture's HTML, passed in as data exactly.
		assertEquals("<p>Income rules</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void educationalFundShowsTheBalanceAndTheMonths() throws Exception {
		EducationalFundActivity fund = open(c -> NavigationUtils.toEducationalFundActivity(c));
		AbsListView list = list(fund, R.id.lv_content);
		waitFor(() -> rows(list) == 1);
		assertEquals("350.5", text(fund, R.id.tv_fund));
	}

	@Test
	public void coinsExchangeRefusesMoreCoinsThanTheFlowersBuy() throws Exception {
		CoinsExchangeActivity exchange = open(c -> NavigationUtils.toCoinsExchangeActivity(c));
		// The coins balance is read only after the flower balance has text, which shows the
		// balances have loaded.
		waitFor(() -> text(exchange, R.id.tv_red_flower_balance).length() > 0);
		assertEquals("3.0个", text(exchange, R.id.tv_coins_balance));

		((EditText) exchange.findViewById(R.id.et_exchange_coins)).setText("3");
		// The refusal toast is asserted with no wait, so the screen rejects the amount before
		// sending any request.
		exchange.findViewById(R.id.btn_exchange).performClick();
		assertEquals("抱歉,您可兑换的红花数余额不足", ShadowToast.getTextOfLatestToast());

		((EditText) exchange.findViewById(R.id.et_exchange_coins)).setText("2");
		exchange.findViewById(R.id.btn_exchange).performClick();
		// An amount of 2 passes the check and is sent; the wait ends on the server's success
		// message shown as the toast.
		waitFor(() -> "success".equals(ShadowToast.getTextOfLatestToast()));
		// After the exchange the deduction line must mention the 2 coins entered.
		assertTrue(text(exchange, R.id.tv_can_deduct).contains("2"));
	}
}
