/*
 * Starts the older registration screen from StartSupport's host activity and fills in phone,
 * password and child name. It then asks for the SMS code; the code button's text turning into a
 * countdown shows that the request went through. Pressing register with only the code added leaves
 * the check-information toast, and the countdown keeps running.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dordelix.best_learn.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The older registration screen (as WebViewActivity opens it): the SMS code request, and no registration without a region and year. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends StartSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("start-app.json");
	}

	@Test
	public void theCodeIsSentButRegisteringNeedsTheRegion() throws Exception {
		Activity web = host();
		web.startActivity(new Intent(web, RegisterActivity.class));
		final RegisterActivity register = openStarted(RegisterActivity.class);
		((EditText) register.findViewById(R.id.register_user)).setText("13900139000");
		((EditText) register.findViewById(R.id.register_pass)).setText("654321");
		((EditText) register.findViewById(R.id.register_child)).setText("Xiao Hong");

		register.findViewById(R.id.register_get_msg_authentication).performClick();
		final TextView codeButton = (TextView) register.findViewById(R.id.register_get_msg_authentication);
		// The code request is asynchronous; the countdown text on the button marks it as done.
		waitFor(() -> codeButton.getText().toString().startsWith("Count down"));

		((EditText) register.findViewById(R.id.register_input_msg_authentication)).setText("4321");
		register.findViewById(R.id.register_btn).performClick();
		assertEquals(register.getString(R.string.tip_check_infomation_is_correct), ShadowToast.getTextOfLatestToast());
		// The refused registration leaves the countdown running on the button.
		assertTrue(codeButton.getText().toString().startsWith("Count down"));
	}
}
