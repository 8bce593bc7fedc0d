/*
 * Robolectric tests for two screens opened by an explicit intent: my packages, split into two tabs
 * of ComboFragment, and the school chooser. The tests log in with "4", which the open helper's
 * comment calls a parent, and a local server answers from a JSON fixture. The packages and list
 * helpers find a tab by counting ComboFragment instances that have a view, in the fragment
 * manager's order. Other tests recreate the screen, stop the server, send results and broadcasts,
 * and walk through the gift and payment dialogs, checking that lists are loaded once and that no
 * extra toast follows.
 */
package com.dordelix.best_learn.course_market;

import static com.dordelix.best_learn.course_market.TgScreens.count;
import static com.dordelix.best_learn.course_market.TgScreens.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.dialog.ReqGiftSendPackageDialog;
import com.dordelix.best_learn.dialog.ReqOrderPayDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Screens nothing in the app starts (manifest only), opened by their explicit intent: my packages by state, and the school chooser. */
@RunWith(RobolectricTestRunner.class)
public class ThreeGoodMyCourseClassifyActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("tg-my-course.json");
	}

	@Test
	public void bothTabsListTheirPackages() throws Exception {
		login("4");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThreeGoodMyCourseClassifyActivity.class);
		final ThreeGoodMyCourseClassifyActivity mine = Robolectric.buildActivity(ThreeGoodMyCourseClassifyActivity.class, intent).setup().get();
		assertEquals("我的三好套餐", ((TextView) mine.findViewById(R.id.tv_title)).getText().toString());
		// Tab 0 holds one package and tab 1 two; both are filled asynchronously.
		waitFor(() -> packages(mine, 0) == 1 && packages(mine, 1) == 2);
	}

	@Test
	public void bothTabsRebuiltByTheSystemListTheirPackages() throws Exception {
		login("4");
		ActivityController<ThreeGoodMyCourseClassifyActivity> mine = Robolectric.buildActivity(ThreeGoodMyCourseClassifyActivity.class).setup();
		waitFor(() -> packages(mine.get(), 0) == 1 && packages(mine.get(), 1) == 2);
		mine.recreate();
		waitFor(() -> packages(mine.get(), 0) == 1 && packages(mine.get(), 1) == 2);
	}

	@Test
	public void aPackagePageThatFailedIsAskedForAgain() throws Exception {
		login("4");
		// With the server stopped, the first load fails with the failure tip; after data restarts
		// it, a pull on the second tab must load its 2 packages.
		stopServer();
		try {
			final ThreeGoodMyCourseClassifyActivity mine = Robolectric.buildActivity(ThreeGoodMyCourseClassifyActivity.class).setup().get();
			waitFor(() -> mine.getString(R.string.tip_get_data_failure).equals(ShadowToast.getTextOfLatestToast()));
			data();
			((PullToRefreshListView) mine.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.lv_content)).setRefreshing();
			waitFor(() -> packages(mine, 1) == 2);
		} finally {
			// Restarts the server even when the test fails, so later tests have data.
			data();
		}
	}

	/**
	 * i advances only for ComboFragment instances with a view, so tab 0 is the first such fragment
	 * and tab 1 the second; it gives 0 when the tab is not there yet.
	 */
	private static int packages(ThreeGoodMyCourseClassifyActivity activity, int tab) {
		int i = 0;
		for (Fragment f : activity.getSupportFragmentManager().getFragments())
			if (f instanceof ComboFragment && f.getView() != null && i++ == tab) return count(f.getView().findViewById(R.id.lv_content));
		return 0;
	}

	/** My packages, logged in as a parent, with both tabs listed. */
	private ThreeGoodMyCourseClassifyActivity open() throws Exception {
		login("4");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThreeGoodMyCourseClassifyActivity.class);
		final ThreeGoodMyCourseClassifyActivity mine = Robolectric.buildActivity(ThreeGoodMyCourseClassifyActivity.class, intent).setup().get();
		waitFor(() -> packages(mine, 0) == 1 && packages(mine, 1) == 2);
		return mine;
	}

	/**
	 * Finds the tab as packages does and returns the inner ListView, whose adapter can build rows
	 * with getView.
	 */
	private static ListView list(ThreeGoodMyCourseClassifyActivity activity, int tab) {
		int i = 0;
		for (Fragment f : activity.getSupportFragmentManager().getFragments())
			if (f instanceof ComboFragment && f.getView() != null && i++ == tab)
				return ((PullToRefreshListView) f.getView().findViewById(R.id.lv_content)).getRefreshableView();
		return null;
	}

	@Test
	public void buyingAPlainCardGoesToPayThoughAGiftRowWasShownAfterIt() throws Exception {
		ThreeGoodMyCourseClassifyActivity mine = open();
		ListView finished = list(mine, 1);
		// Builds row 0, the plain card, and then row 1, the gift row, before clicking buy on row
		// 0, so showing the gift row must not change what row 0 does.
		View plain = rows(finished).getView(0, null, finished);
		rows(finished).getView(1, null, finished); // the gift row is shown after it
		plain.findViewById(R.id.tv_buy_all).performClick();
		// Checked at once after the click: no gift dialog may be on top, and the payment dialog
		// must then follow.
		assertFalse(ShadowDialog.getLatestDialog() instanceof ReqGiftSendPackageDialog);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ReqOrderPayDialog);
	}

	@Test
	public void aCancelledWeChatPaymentReachingBothTabsSendsNoGiftInfo() throws Exception {
		ThreeGoodMyCourseClassifyActivity mine = open();
		ListView finished = list(mine, 1);
		// Builds the gift row of tab 1 without buying anything there, then buys row 0 of tab 0,
		// which must open the gift dialog.
		rows(finished).getView(1, null, finished); // the other tab shows its gift row, nothing bought there
		ListView loading = list(mine, 0);
		rows(loading).getView(0, null, loading).findViewById(R.id.tv_buy_all).performClick();
		Dialog gift = ShadowDialog.getLatestDialog();
		assertEquals(ReqGiftSendPackageDialog.class, gift.getClass());
		((EditText) gift.findViewById(R.id.et_contact_name)).setText("Ann");
		((EditText) gift.findViewById(R.id.et_contact_type)).setText("13800000000");
		((EditText) gift.findViewById(R.id.et_contact_address)).setText("Hill road 3");
		// Confirming the filled-in gift dialog opens the payment dialog, whose pay button is
		// answered with a cancelled payment.
		gift.findViewById(R.id.tv_sure).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ReqOrderPayDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay).performClick();
		waitFor(() -> "Pay cancel".equals(ShadowToast.getTextOfLatestToast()));
		// a gift info request would be answered well within this
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals("Pay cancel", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theFinishedTabReloadedAfterACommentListsItsPackagesOnce() throws Exception {
		ThreeGoodMyCourseClassifyActivity mine = open();
		// Sends request code 7878 with RESULT_OK to the second tab, then gives the reload time to
		// be answered and run on the main looper; the tab must hold 2 packages, not 4.
		mine.getSupportFragmentManager().getFragments().get(1).onActivityResult(7878, Activity.RESULT_OK, null);
		// the reload is answered well within this
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(2, packages(mine, 1));
	}

	@Test
	public void aPaymentAfterAPullListsThePackagesFromTheFirstPage() throws Exception {
		ThreeGoodMyCourseClassifyActivity mine = open();
		PullToRefreshListView finished = (PullToRefreshListView) mine.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.lv_content);
		// Pulls and waits for the refresh to end, so the payment result below arrives after a
		// pull.
		finished.setRefreshing();
		waitFor(() -> !finished.isRefreshing());
		// Broadcasts a payment result of 0, after which the success toast must show and the tab
		// must list its 2 packages from the first page.
		mine.sendBroadcast(new Intent("ACTION_PAY_COURSE").putExtra("result", 0));
		waitFor(() -> "Pay successful".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> packages(mine, 1) == 2);
	}

	@Test
	public void theSchoolChooserShowsItsTenRows() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThreeGoodOrgChooseActivity.class);
		ThreeGoodOrgChooseActivity choose = Robolectric.buildActivity(ThreeGoodOrgChooseActivity.class, intent).setup().get();
		assertEquals(choose.getString(R.string.title_three_good_course), ((TextView) choose.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(10, count(choose.findViewById(R.id.lv_content)));
	}
}
