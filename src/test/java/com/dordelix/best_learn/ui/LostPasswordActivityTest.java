/*
 * Goes through the forgot-password path with StartSupport's helpers. The login screen's forget
 * link opens the phone check, and its submit starts the new-password screen once the server
 * answers. That screen saves the new password locally and starts the login screen again. Finally
 * the server is asked directly: logging in with the new password must return code 1000, and with
 * the old one 1001.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.NavigationUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** "Forgot password" from the login screen: LostPasswordActivity checks the phone, PromitLostPswActivity sets the new password. */
@RunWith(RobolectricTestRunner.class)
public class LostPasswordActivityTest extends StartSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("start-app.json");
	}

	@Test
	public void theNewPasswordIsSetAndLogsIn() throws Exception {
		NavigationUtils.toLoginUI(host());
		openStarted(LoginActivity.class).findViewById(R.id.login_forget).performClick();
		LostPasswordActivity lost = openStarted(LostPasswordActivity.class);
		((EditText) lost.findViewById(R.id.register_user)).setText("13800138000");
		((EditText) lost.findViewById(R.id.register_input_msg_authentication)).setText("4321");
		lost.findViewById(R.id.register_btn).performClick();
		// The phone check answers asynchronously; the new-password screen can only be opened after
		// its intent has been started.
		waitFor(() -> peekStarted() != null);

		final PromitLostPswActivity promit = openStarted(PromitLostPswActivity.class);
		((EditText) promit.findViewById(R.id.login_user)).setText("112233");
		((EditText) promit.findViewById(R.id.login_pass)).setText("112233");
		promit.findViewById(R.id.login_btn).performClick();
		waitFor(promit::isFinishing);

		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("112233", DataUtils.getUser(promit).getPassword());
		assertEquals(1000, serverLogin("13800138000", "112233").getCode());
		assertEquals(1001, serverLogin("13800138000", "123456").getCode());
	}
}
