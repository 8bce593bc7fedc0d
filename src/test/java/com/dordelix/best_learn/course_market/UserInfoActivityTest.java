/*
 * Logs in against the server with a phone and password, opens the user info screen and waits for
 * the stars left, then clicks the money record entry and checks which screen it starts.
 */
package com.dordelix.best_learn.course_market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.util.NavigationUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest extends CmSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("cm-user-info.json");
	}

	@Test
	public void showsTheStarsLeftAndOpensTheMoneyRecord() throws Exception {
		loginAtServer("13800000007", "secret1");
		NavigationUtils.toUserInfoUI(RuntimeEnvironment.getApplication());
		UserInfoActivity info = openStarted(UserInfoActivity.class);
		final TextView stars = (TextView) info.findViewById(R.id.tv_star_left);
		// contains rather than equals, since the label can hold other text around the 88 star
		// count.
		waitFor(() -> stars.getText().toString().contains("88"));

		info.findViewById(R.id.tv_money_record).performClick();
		// Only the class of the next started intent is checked; the money record screen itself is
		// never built.
		assertEquals(MingXiNewActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
