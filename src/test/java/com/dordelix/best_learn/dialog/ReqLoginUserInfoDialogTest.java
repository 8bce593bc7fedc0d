/*
 * Checks the saved-login picker on LoginActivity. Clicking the selector with nothing stored only
 * shows a toast. After two logins are stored, the same click opens a dialog listing both, and a
 * pick closes it and fills the user and password fields.
 */
package com.dordelix.best_learn.dialog;

import static com.dordelix.best_learn.dialog.DialogTestSupport.host;
import static com.dordelix.best_learn.dialog.DialogTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.ui.LoginActivity;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.NavigationUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** ReqLoginUserInfoDialog from LoginActivity's user selector: none saved is refused; a picked login fills the fields. */
@RunWith(RobolectricTestRunner.class)
public class ReqLoginUserInfoDialogTest extends ServerTestSupport {

	/**
	 * Runs once before the class's test with the dialog data file.
	 */
	@BeforeClass
	public static void data() throws Exception {
		startServer("dlg-user.json");
	}

	@Test
	public void noSavedLoginIsRefusedThenAPickFillsTheFields() {
		// The login screen is started through the same navigation call the app uses, then built
		// with the DialogTestSupport helper.
		NavigationUtils.toLoginUI(host(), 2);
		LoginActivity screen = open(LoginActivity.class);
		screen.findViewById(R.id.iv_selector).performClick();
		assertEquals("Have no user login info", ShadowToast.getTextOfLatestToast());

		// Both logins are stored after the first click, so the same screen sees none and then two
		// without being rebuilt.
		DataUtils.saveUserLoginInfo("13800000000", "123456", RuntimeEnvironment.getApplication());
		DataUtils.saveUserLoginInfo("13900000000", "654321", RuntimeEnvironment.getApplication());
		screen.findViewById(R.id.iv_selector).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(ReqLoginUserInfoDialog.class, dialog.getClass());
		ListView list = (ListView) dialog.findViewById(R.id.lv_content);
		assertEquals(2, list.getAdapter().getCount());
		// Position 1 yields the login that was stored first, which is what the two field checks
		// below require.
		list.performItemClick(null, 1, 1);
		assertFalse(dialog.isShowing());
		assertEquals("13800000000", ((EditText) screen.findViewById(R.id.login_user)).getText().toString());
		assertEquals("123456", ((EditText) screen.findViewById(R.id.login_pass)).getText().toString());
	}
}
