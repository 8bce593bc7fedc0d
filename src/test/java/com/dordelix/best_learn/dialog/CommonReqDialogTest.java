/*
 * Logs in with role code "3", opens the user info screen and presses its exit button twice. The
 * first time, the CommonReqDialog shows the logout question, and cancel must close it with the
 * current user still set. The second time, sure must close it, clear the current user and finish
 * the screen.
 */
package com.dordelix.best_learn.dialog;

import static com.dordelix.best_learn.dialog.DialogTestSupport.login;
import static com.dordelix.best_learn.dialog.DialogTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.course_market.UserInfoActivity;
import com.dordelix.best_learn.util.NavigationUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** CommonReqDialog as UserInfoActivity's logout question: cancel keeps the user, sure logs out and closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class CommonReqDialogTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("dlg-user.json");
	}

	@Test
	public void logoutQuestionCancelThenSure() throws Exception {
		login("3");
		NavigationUtils.toUserInfoUI(RuntimeEnvironment.getApplication());
		// open() builds the screen from the next started intent that has a component, skipping
		// permission requests.
		UserInfoActivity screen = open(UserInfoActivity.class);

		screen.findViewById(R.id.tv_exit).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// An exact class match, not instanceof, so a dialog subclass would fail.
		assertEquals(CommonReqDialog.class, dialog.getClass());
		assertEquals("是否要退出登录？", ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
		dialog.findViewById(R.id.btn_cancel).performClick();
		assertFalse(dialog.isShowing());
		// Cancel only closes the dialog; the user set by login() survives.
		assertNotNull(StarApplication.getApplication().getCurrentUser());

		screen.findViewById(R.id.tv_exit).performClick();
		// Each exit click shows a new dialog, so the latest one is fetched again.
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_sure).performClick();
		assertFalse(dialog.isShowing());
		assertNull(StarApplication.getApplication().getCurrentUser());
		// After sure, the screen has started finishing as well as logging out.
		assertTrue(screen.isFinishing());
	}
}
