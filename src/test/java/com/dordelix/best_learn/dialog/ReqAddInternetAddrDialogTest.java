/*
 * Drives the add-address flow of InternetManagerActivity from start to finish. A stored user lets
 * the screen load its list. The add button opens the dialog, and an empty submit is refused with a
 * toast. A filled submit grows the list by one row and closes the dialog.
 */
package com.dordelix.best_learn.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.ui.InternetManagerActivity;
import com.dordelix.best_learn.util.DataUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** ReqAddInternetAddrDialog opened from InternetManagerActivity: empty name refused, a full entry saved and listed. */
@RunWith(RobolectricTestRunner.class)
public class ReqAddInternetAddrDialogTest extends ServerTestSupport {

	/**
	 * Runs once before the class's test; the list's starting two rows are expected from the
	 * answers to this data file.
	 */
	@BeforeClass
	public static void data() throws Exception {
		startServer("parts-internet.json");
	}

	@Test
	public void refusesAnEmptyNameThenSavesTheAddress() throws Exception {
		// The user with uid 7 is stored before the activity is built, so it is already in place
		// when setup() runs onCreate.
		User user = new User();
		user.setUid(7);
		DataUtils.saveUser(user, RuntimeEnvironment.getApplication());
		InternetManagerActivity activity = Robolectric.buildActivity(InternetManagerActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), InternetManagerActivity.class)).setup().get();
		final LinearLayout rows = (LinearLayout) activity.findViewById(R.id.internet_addr_list);
		// Waiting for the two initial rows before clicking means the later count of three shows
		// exactly one row was added.
		waitFor(() -> rows.getChildCount() == 2);

		activity.findViewById(R.id.btn_add_addr).performClick();
		final Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(ReqAddInternetAddrDialog.class, dialog.getClass());
		// Submitting with both fields empty must only toast and keep the dialog open, because the
		// same dialog object is filled and submitted again below.
		dialog.findViewById(R.id.btn_sure).performClick();
		assertEquals("Write webname", ShadowToast.getTextOfLatestToast());

		((EditText) dialog.findViewById(R.id.addr_name)).setText("Museum");
		((EditText) dialog.findViewById(R.id.addr_url)).setText("http://museum.example");
		dialog.findViewById(R.id.btn_sure).performClick();
		// Three rows means the new address was saved and listed; the toast and the closed dialog
		// are checked only after that.
		waitFor(() -> rows.getChildCount() == 3);
		assertEquals("Add success", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
	}
}
