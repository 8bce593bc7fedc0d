/*
 * Follows a recharge on XingBiChongZhiActivity. The screen is started through NavigationUtils and
 * its grid of two templates loads. Tapping the first template opens XbczPayDialog, and pressing
 * pay closes it. The outcome is read from the broadcasts the application has sent, narrowed by
 * payAnswers to the course-pay action, and their result extra must equal PAY_CANCEL.
 */
package com.dordelix.best_learn.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.course_market.XingBiChongZhiActivity;
import com.dordelix.best_learn.service.WeChatPayReceiver;
import com.dordelix.best_learn.util.NavigationUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** XbczPayDialog opened by a recharge template in XingBiChongZhiActivity: WeChat pay reaches the billing stand-in and is answered unpaid. */
@RunWith(RobolectricTestRunner.class)
public class XbczPayDialogTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("parts-recharge.json");
	}

	@Test
	public void wechatPaymentIsAnsweredCancelled() throws Exception {
		// The intent that the navigation call started is reused to build the activity, so the
		// screen receives the same extras the app would pass.
		NavigationUtils.toOnlineRechargeUI(RuntimeEnvironment.getApplication());
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		XingBiChongZhiActivity activity = Robolectric.buildActivity(XingBiChongZhiActivity.class, intent).setup().get();
		final GridView grid = (GridView) activity.findViewById(R.id.grid);
		// Both the adapter and its two templates must exist before an item click can open the
		// dialog.
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);

		// A null view is enough to reach the grid's item listener for position 0, the first
		// template.
		grid.performItemClick(null, 0, 0);
		final Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(XbczPayDialog.class, dialog.getClass());
		dialog.findViewById(R.id.btn_pay).performClick();
		assertFalse(dialog.isShowing());

		waitFor(() -> !payAnswers().isEmpty());
		Intent answer = payAnswers().get(0);
		// The default 99 is returned only when the result extra is absent, so a missing extra
		// fails the comparison.
		assertEquals(WeChatPayReceiver.PAY_CANCEL, answer.getIntExtra("result", 99));
	}

	/**
	 * Returns the application's sent broadcasts narrowed to ACTION_PAY_COURSE; while the result is
	 * empty, the waitFor in the test keeps polling.
	 */
	private static List<Intent> payAnswers() {
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		sent.removeIf(i -> !WeChatPayReceiver.ACTION_PAY_COURSE.equals(i.getAction()));
		return sent;
	}
}
