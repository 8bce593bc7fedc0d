/*
 * Checks the allowed-address manager. After login it waits for the address list to hold three rows
 * and reads the name in the second row. It then presses that row's operation button, confirms the
 * alert and waits for the list to drop to two rows. The row that was third moves up to index 1,
 * and the delete toast is shown.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InternetManagerActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("ui-yileyuan.json");
	}

	@Test
	public void listsTheAllowedAddressesAndRemovesOne() throws Exception {
		UiSupport.login(1, "3");
		// As YiLeYuanManagerActivity's third grid entry opens it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InternetManagerActivity.class);
		InternetManagerActivity screen = Robolectric.buildActivity(InternetManagerActivity.class, intent).setup().get();
		final LinearLayout list = (LinearLayout) screen.findViewById(R.id.internet_addr_list);
		// Rows are added to a plain LinearLayout once the server replies, so the child count is
		// polled instead of read once.
		waitFor(() -> list.getChildCount() == 3);
		assertEquals("Maths park", ((TextView) list.getChildAt(1).findViewById(R.id.addr_name)).getText().toString());

		list.getChildAt(1).findViewById(R.id.addr_op).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> list.getChildCount() == 2);

		assertEquals("Word garden", ((TextView) list.getChildAt(1).findViewById(R.id.addr_name)).getText().toString());
		assertEquals(screen.getString(R.string.tip_delete_success), ShadowToast.getTextOfLatestToast());
	}
}
