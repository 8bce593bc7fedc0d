/*
 * Logs in as a parent and opens the traffic screen directly. It waits until the child's traffic
 * text is filled, then checks the child's and the parent's figures and that the parent's row is
 * visible.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiuLiangActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("ui-misc.json");
	}

	@Test
	public void parentSeesTheChildsAndTheirOwnTraffic() throws Exception {
		UiSupport.login(1, "3");
		// Nothing in the app opens this screen: it is started directly, as the start command can.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiuLiangActivity.class);
		LiuLiangActivity screen = Robolectric.buildActivity(LiuLiangActivity.class, intent).setup().get();
		final TextView child = (TextView) screen.findViewById(R.id.liuliang_xiaohai);
		// The child's text is empty until the server has answered, so a non-zero length is the
		// signal to read the rest of the screen.
		waitFor(() -> child.getText().length() > 0);

		assertEquals("120kb", child.getText().toString());
		// "-0kb" loses its minus and, starting with 0, shows as 88kb.
		assertEquals("88kb", ((TextView) screen.findViewById(R.id.liuliang_daren)).getText().toString());
		// The parent's row layout is shown for this login.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.liuliang_daren_lay).getVisibility());
	}
}
