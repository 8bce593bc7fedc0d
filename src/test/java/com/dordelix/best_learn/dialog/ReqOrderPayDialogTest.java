/*
 * Walks the order flow on ThreeGoodSecretPackageActivity through three dialogs in turn, and
 * separately checks one price rule of ReqOrderPayDialog. In the first test a logged-in user taps
 * the single package row and confirms the book list. The contact form is then filled after an
 * empty submit is refused, and pay is pressed. Each step reads the newest dialog with
 * ShadowDialog.getLatestDialog, so the closing asserts also mark when the next lookup is valid.
 * The second test builds the pay dialog directly with a lesson and reads the star value its
 * listener receives.
 */
package com.dordelix.best_learn.dialog;

import static com.dordelix.best_learn.dialog.DialogTestSupport.host;
import static com.dordelix.best_learn.dialog.DialogTestSupport.login;
import static com.dordelix.best_learn.dialog.DialogTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.course_market.ThreeGoodSecretPackageActivity;
import com.dordelix.best_learn.pojo.TrainLesson;
import com.dordelix.best_learn.util.NavigationUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The shared pay path, from ThreeGoodSecretPackageActivity: a fixed package shows its books (RepChooseBookDialog),
 * the contact dialog (ReqGiftSendDialog) refuses an empty name, then ReqOrderPayDialog pays by WeChat through the
 * billing stand-in, whose unpaid answer reaches the screen's own WeChatPayReceiver.
 */
@RunWith(RobolectricTestRunner.class)
public class ReqOrderPayDialogTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		// Runs once before both tests; the one package row and its two books are expected from
		// this data file.
		startServer("dlg-secret-pay.json");
	}

	@Test
	public void booksThenContactThenPayIsAnsweredCancelled() throws Exception {
		// Logs in before the screen is opened, so setup() already finds a user.
		login("4");
		NavigationUtils.toThreeGoodSecretPackageUI(host(), 2);
		final ThreeGoodSecretPackageActivity screen = open(ThreeGoodSecretPackageActivity.class);
		final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lv_content)).getRefreshableView();
		// Both the adapter and its single row must exist before the click; lv_content is the
		// pull-to-refresh wrapper, and its inner ListView holds the rows.
		waitFor(() -> list.getAdapter() != null && rows(list).getCount() == 1);
		// getView builds the row view so its click listener can be fired directly, without a
		// laid-out list.
		rows(list).getView(0, null, list).performClick();

		// The book dialog appears only after the click has been handled, so it is waited for
		// instead of read at once.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof RepChooseBookDialog);
		Dialog books = ShadowDialog.getLatestDialog();
		assertEquals(2, ((ListView) books.findViewById(R.id.lv_content)).getAdapter().getCount());
		books.findViewById(R.id.btn_sure).performClick();
		assertFalse(books.isShowing());

		// Read right after the book dialog closes, so the newest dialog is now the contact form.
		Dialog contact = ShadowDialog.getLatestDialog();
		assertEquals(ReqGiftSendDialog.class, contact.getClass());
		// Confirming with empty fields shows the name toast and keeps the form open for the
		// entries typed below.
		contact.findViewById(R.id.tv_sure).performClick();
		assertEquals("请填写完整你的姓名!", ShadowToast.getTextOfLatestToast());
		((EditText) contact.findViewById(R.id.et_contact_name)).setText("Ann");
		((EditText) contact.findViewById(R.id.et_contact_type)).setText("13800000000");
		((EditText) contact.findViewById(R.id.et_contact_address)).setText("Hill road 3");
		contact.findViewById(R.id.tv_sure).performClick();
		assertFalse(contact.isShowing());

		// The pay dialog opens only after the contact step completes, hence the wait.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ReqOrderPayDialog);
		Dialog pay = ShadowDialog.getLatestDialog();
		assertTrue(pay.isShowing());
		pay.findViewById(R.id.btn_pay).performClick();
		assertFalse(pay.isShowing());
		// The cancel toast arrives after the pay dialog has already closed, so it is polled rather
		// than read at once.
		waitFor(() -> "Pay cancel".equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Worked numbers: with a balance of 500 and a lesson allowing 300 coins at price 1000, the
	 * listener must receive 200, which is below both the balance and the allowance.
	 */
	@Test
	public void starsAboveTwoHundredArePaidAsTheTwoHundredDeducted() {
		login("4").setMoney(500);
		ReqOrderPayDialog pay = new ReqOrderPayDialog(host());
		TrainLesson lesson = new TrainLesson();
		lesson.setPrice(1000);
		lesson.setCoins(300);
		pay.setTrainlesson(lesson);
		final int[] stars = new int[1];
		// The one-element array lets the lambda store the star value, since captured locals must
		// be effectively final.
		pay.setOnClickDialogListner((dialog, type, actualPay, star) -> stars[0] = star);
		pay.findViewById(R.id.btn_pay).performClick();
		assertEquals(200, stars[0]);
	}
}
