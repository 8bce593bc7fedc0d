/*
 * Keeps the login screen open while registering from it, so that the same login screen is used
 * afterwards. The SMS code is requested through a picture-code dialog. Registration is first
 * refused for the missing child name, then succeeds, shown by an alert whose title names the phone
 * and password. Confirming that alert finishes the registration screen. Logging in on the kept
 * login screen with the new details then finishes it and stores the user as the application's
 * login user.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.util.NavigationUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Registration opened from the login screen: the child's name is required; a user registered through the picture-code dialog then logs in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterNewNewCodeActivityTest extends StartSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("start-app.json");
	}

	@Test
	public void aRegisteredUserCanLogIn() throws Exception {
		NavigationUtils.toLoginUI(host());
		final LoginActivity login = openStarted(LoginActivity.class);
		login.findViewById(R.id.reg_btn).performClick();
		final RegisterNewNewCodeActivity register = openStarted(RegisterNewNewCodeActivity.class);
		((EditText) register.findViewById(R.id.register_user)).setText("13900139000");
		((EditText) register.findViewById(R.id.register_pass)).setText("654321");
		// The SMS code is asked for through the picture-code dialog.
		register.findViewById(R.id.register_get_msg_authentication).performClick();
		// The picture-code dialog appears asynchronously, so the test waits for an alert before
		// reading its field.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		final AlertDialog picture = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) picture.findViewById(R.id.et_dlg_share_import)).setText("4821");
		picture.findViewById(R.id.btn_dlg_msg).performClick();
		waitFor(() -> !picture.isShowing());
		((EditText) register.findViewById(R.id.register_input_msg_authentication)).setText("4321");
		register.findViewById(R.id.register_btn).performClick();
		assertEquals("Child不能为空", ShadowToast.getTextOfLatestToast());

		((EditText) register.findViewById(R.id.register_child)).setText("Xiao Hong");
		register.findViewById(R.id.register_btn).performClick();
		// The success alert is matched by its title, so an earlier alert such as the picture-code
		// dialog does not end the wait.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "Resgister success user 13900139000 654321".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));

		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(register::isFinishing);

		((EditText) login.findViewById(R.id.login_user)).setText("13900139000");
		((EditText) login.findViewById(R.id.login_pass)).setText("654321");
		login.findViewById(R.id.login_btn).performClick();
		// The login screen finishes once the server accepts the new user; the stored login user's
		// phone is then checked.
		waitFor(login::isFinishing);
		assertEquals("13900139000", StarApplication.getApplication().getLoginUser().getPhone());
	}
}
