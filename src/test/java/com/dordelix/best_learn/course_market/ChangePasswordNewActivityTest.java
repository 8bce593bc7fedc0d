/*
 * Drives the change-password screen from a host activity with a logged-in user. A wrong old
 * password must bring an error toast and start nothing. A right one must start LoginActivity, show
 * the success toast, save the new password locally and let a login with it succeed at the backend.
 */
package com.dordelix.best_learn.course_market;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ui.LoginActivity;
import com.dordelix.best_learn.ui.StartSupport;
import com.dordelix.best_learn.util.DataUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Changing the logged-in user's password (opened as the settings screen DatumActivityNew opens it). */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordNewActivityTest extends StartSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("start-app.json");
	}

	/**
	 * Fills the old, new and repeated passwords and taps submit. It returns without waiting, so
	 * each test decides whether to wait for the backend's answer.
	 */
	private static ChangePasswordNewActivity submit(String old, String password, String again) {
		Activity settings = host();
		settings.startActivity(new Intent(settings, ChangePasswordNewActivity.class));
		ChangePasswordNewActivity screen = openStarted(ChangePasswordNewActivity.class);
		((EditText) screen.findViewById(R.id.change_oldPsw)).setText(old);
		((EditText) screen.findViewById(R.id.change_newPsw)).setText(password);
		((EditText) screen.findViewById(R.id.changeAgain_newPsw)).setText(again);
		screen.findViewById(R.id.changePsw_promitBtn).performClick();
		return screen;
	}

	@Test
	public void aWrongOldPasswordIsRefused() {
		login();
		// The toast is asserted right after the click with no wait, so this refusal must happen on
		// the main thread during performClick.
		ChangePasswordNewActivity screen = submit("111111", "223344", "223344");
		assertEquals(screen.getString(R.string.title_spirit_bi_orgin_password_error), ShadowToast.getTextOfLatestToast());
		assertEquals(null, nextStarted());
	}

	@Test
	public void theNewPasswordIsSavedAndTheUserLogsInAgain() throws Exception {
		login();
		final ChangePasswordNewActivity screen = submit("123456", "223344", "223344");
		// The success path answers on another thread, so the test waits until some activity start
		// is pending before reading it.
		waitFor(() -> peekStarted() != null);

		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(screen.getString(R.string.tip_modify_success), ShadowToast.getTextOfLatestToast());
		// Both sides are checked: the locally saved user, and a fresh login at the backend with
		// the new password, for which the test expects code 1000.
		assertEquals("223344", DataUtils.getUser(screen).getPassword());
		assertEquals(1000, serverLogin("13800138000", "223344").getCode());
	}
}
