package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.util.NavigationUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Registration opened from the login screen: the child's name is required; a registered phone can then log in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterNewNewCodeActivityTest extends StartSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("start-app.json");
	}

	@Test
	public void aRegisteredUserCanLogIn() throws Exception {
		NavigationUtils.toLoginUI(host());
		openStarted(LoginActivity.class).findViewById(R.id.reg_btn).performClick();
		RegisterNewNewCodeActivity register = openStarted(RegisterNewNewCodeActivity.class);
		((EditText) register.findViewById(R.id.register_user)).setText("13900139000");
		((EditText) register.findViewById(R.id.register_pass)).setText("654321");
		((EditText) register.findViewById(R.id.register_input_msg_authentication)).setText("4321");
		register.findViewById(R.id.register_btn).performClick();
		assertEquals("Child不能为空", ShadowToast.getTextOfLatestToast());

		((EditText) register.findViewById(R.id.register_child)).setText("Xiao Hong");
		register.findViewById(R.id.register_btn).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "Resgister success user 13900139000 654321".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));

		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("13900139000", serverLogin("13900139000", "654321").getT().getPhone());
	}
}
