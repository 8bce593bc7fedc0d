/*
 * Checks the change-password screen against the password data. With a stored password of 123456,
 * the old-password field starts filled, and each of three bad submissions gives its own toast. A
 * valid submission opens a confirmation dialog, and its positive button sends the change and
 * stores the new password. Opened with the KEY_CHILD extra, the screen instead reports, at once
 * and on submit, that there is no child.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("ui-password.json");
	}

	/**
	 * Fills the three fields in order and presses submit. The field checks give their toast before
	 * this returns, so callers read it right after.
	 */
	static void fill(ChangePasswordActivity a, String old, String pw, String again) {
		((EditText) a.findViewById(R.id.change_oldPsw)).setText(old);
		((EditText) a.findViewById(R.id.change_newPsw)).setText(pw);
		((EditText) a.findViewById(R.id.changeAgain_newPsw)).setText(again);
		a.findViewById(R.id.changePsw_promitBtn).performClick();
	}

	@Test
	public void checksTheFieldsThenStoresTheNewPassword() throws Exception {
		User u = new User();
		u.setUid(7);
		u.setUsername("lily");
		u.setPassword("123456");
		DataUtils.saveUser(u, RuntimeEnvironment.getApplication());
		ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		assertEquals("123456", ((EditText) a.findViewById(R.id.change_oldPsw)).getText().toString());
		// A wrong old password is caught even though the new pair matches.
		fill(a, "000000", "654321", "654321");
		assertEquals(a.getString(R.string.title_spirit_bi_orgin_password_error), ShadowToast.getTextOfLatestToast());
		// With the old password right, differing new entries are caught next.
		fill(a, "123456", "654321", "654320");
		assertEquals(a.getString(R.string.title_spirit_bi_password_not_same), ShadowToast.getTextOfLatestToast());
		// Matching but four-character entries fail the length check.
		fill(a, "123456", "6543", "6543");
		assertEquals(a.getString(R.string.title_spirit_bi_more_than_6), ShadowToast.getTextOfLatestToast());

		fill(a, "123456", "654321", "654321");
		// The valid submission only opens a dialog, and the change is sent from its positive
		// button. The stored user is read once the success toast shows.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> a.getString(R.string.tip_modify_success).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("654321", DataUtils.getUser(a).getPassword());
	}

	@Test
	public void aParentWithoutAChildIsToldSoOnSubmit() throws Exception {
		User u = new User();
		u.setUid(7);
		u.setUsername("lily");
		u.setPassword("123456");
		DataUtils.saveUser(u, RuntimeEnvironment.getApplication());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class).putExtra("KEY_CHILD", "KEY_CHILD");
		ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
		final String noChild = a.getString(R.string.title_spirit_have_no_chidlren_and_add);
		// The no-child toast appears by itself after setup. It is awaited and then cleared, so the
		// assertion below proves the submit raises it again.
		waitFor(() -> noChild.equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
		fill(a, "123456", "654321", "654321");
		assertEquals(noChild, ShadowToast.getTextOfLatestToast());
	}
}
