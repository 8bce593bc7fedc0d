/*
 * Tests that the funds entry on the order screen depends on who is logged in at the moment of the
 * tap. With no user it must start LoginActivity; after login on the same screen instance, the same
 * view must start MingXiNewActivity. No fixture server is started for this class.
 */
package com.dordelix.best_learn.course_market;

import static org.junit.Assert.assertEquals;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.util.NavigationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest extends CmSupport {

	@Test
	public void fundEntryOpensTheDetailsForAUserAndLoginOtherwise() throws Exception {
		NavigationUtils.toMyOrderActivity(RuntimeEnvironment.getApplication());
		MyOrderActivity orders = openStarted(MyOrderActivity.class);

		orders.findViewById(R.id.rl_zjbd).performClick();
		// The login screen's class is named as a string, not through a class reference.
		assertEquals("com.dordelix.best_learn.ui.LoginActivity", nextStarted().getComponent().getClassName());

		// The user is set after the screen opened, so the second tap reads the current user when
		// clicked.
		login(7, "lily");
		orders.findViewById(R.id.rl_zjbd).performClick();
		assertEquals(MingXiNewActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
