/*
 * Tests setting the payment password. open() starts the screen through NavigationUtils and builds
 * it, and fill() types both fields and presses confirm. The first test also logs in to the backend
 * through UserModel.login2 and waits for its response. It then checks that the old-password row is
 * hidden, and that a matching pair finishes the screen with the success toast. The second test
 * gives a confirmation that differs by one digit and expects the mismatch toast, with the screen
 * left open.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.util.NavigationUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetPayPasswordActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("ui-mine.json");
	}

	private static SetPayPasswordActivity open() {
		NavigationUtils.toSetPayPwdUI(RuntimeEnvironment.getApplication());
		return Robolectric.buildActivity(SetPayPasswordActivity.class, UiSupport.nextStarted()).setup().get();
	}

	private static void fill(SetPayPasswordActivity screen, String pay, String confirm) {
		((EditText) screen.findViewById(R.id.et_set_pay_pwd)).setText(pay);
		((EditText) screen.findViewById(R.id.et_confirm_pay_pwd)).setText(confirm);
		screen.findViewById(R.id.btn_confirm).performClick();
	}

	@Test
	public void firstPayPasswordNeedsNoOldOneAndIsSaved() throws Exception {
		UiSupport.login(1, "3");
		// The backend knows who sets the password from the user's login there.
		final boolean[] loggedIn = new boolean[1];
		UserModel model = new UserModel(RuntimeEnvironment.getApplication());
		model.addResponseListener((url, json, ok) -> loggedIn[0] = true);
		model.login2("13800000001", "secret");
		waitFor(() -> loggedIn[0]);
		final SetPayPasswordActivity screen = open();
		assertEquals(View.GONE, screen.findViewById(R.id.ll_old_pwd).getVisibility());

		fill(screen, "654321", "654321");
		waitFor(() -> screen.isFinishing());
		assertEquals(screen.getString(R.string.tip_set_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void differentConfirmationIsRefused() {
		UiSupport.login(1, "3");
		SetPayPasswordActivity screen = open();

		// The toast is checked straight after the click, with no wait, so the mismatch is reported
		// during the click itself.
		fill(screen, "654321", "654322");

		assertEquals(screen.getString(R.string.tip_pwd_and_again_pwd_not_the_same), ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
	}
}
