/*
 * Recharges coins by a template amount paid through Alipay. After the grid of three templates
 * loads, a click on recharge with nothing chosen must give a toast. Choosing template 0 opens a
 * pay dialog, and paying with Alipay first ends in failure, leaving the screen open.
 * PayTask.setNextPayResultPaid then makes the next payment report paid, and the same steps must
 * close the screen with a success toast.
 */
package com.dordelix.best_learn.course_market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.util.NavigationUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class XingBiChongZhiActivityTest extends CmSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("cm-recharge.json");
	}

	@Test
	public void aTemplateRechargeByAlipayStaysOpenUnpaidAndClosesPaid() throws Exception {
		login(7, "lily");
		NavigationUtils.toOnlineRechargeUI(RuntimeEnvironment.getApplication());
		XingBiChongZhiActivity screen = openStarted(XingBiChongZhiActivity.class);
		final GridView grid = (GridView) screen.findViewById(R.id.grid);
		// The grid gets its adapter once the templates load; the balance line is read only after
		// that.
		waitFor(() -> grid.getAdapter() != null);
		assertEquals("余额：35星币", ((TextView) screen.findViewById(R.id.tv_coins)).getText().toString());
		assertEquals(3, grid.getAdapter().getCount());

		screen.findViewById(R.id.tv_chongzhi).performClick();
		assertEquals("请选择或者输入您要充值的金额", ShadowToast.getTextOfLatestToast());

		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		// The template click opens the pay dialog, which getLatestDialog returns because it is the
		// newest dialog shown.
		Dialog pay = ShadowDialog.getLatestDialog();
		((RadioButton) pay.findViewById(R.id.rb_alipay)).setChecked(true);
		pay.findViewById(R.id.btn_pay).performClick();
		// A failed payment changes nothing visible on the screen, so the test waits for an
		// onPayFailure log line under the activity's tag.
		waitFor(() -> ShadowLog.getLogsForTag("XingBiChongZhiActivity").stream().anyMatch(l -> l.msg.startsWith("onPayFailure")));
		assertFalse(screen.isFinishing());

		PayTask.setNextPayResultPaid();
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		// The second template click opens a new dialog, so the latest one has to be fetched again
		// instead of reusing the old reference.
		pay = ShadowDialog.getLatestDialog();
		((RadioButton) pay.findViewById(R.id.rb_alipay)).setChecked(true);
		pay.findViewById(R.id.btn_pay).performClick();
		// isFinishing turning true is the sign that the paid result was handled.
		waitFor(screen::isFinishing);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
	}
}
