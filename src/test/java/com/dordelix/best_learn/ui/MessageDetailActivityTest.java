/*
 * Opens a message detail for comment 7 and reply 31, waits for its single comment row, and checks
 * the course-name line and the reply line. Pressing the row's comment icon opens a reply dialog.
 * Sending it empty leaves the length-limit toast, and sending text closes the dialog once the
 * reply is accepted.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.util.NavigationUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessageDetailActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("ui-messages.json");
	}

	@Test
	public void showsTheCommentAndSendsAReply() throws Exception {
		UiSupport.login(1, "3");
		NavigationUtils.toMessageDetailActivity(RuntimeEnvironment.getApplication(), 7, 31);
		MessageDetailActivity screen = Robolectric.buildActivity(MessageDetailActivity.class, UiSupport.nextStarted()).setup().get();
		final LinearLayout comments = (LinearLayout) screen.findViewById(R.id.ll_comment);
		// The comment row is added after the server answers, so the layout's child count is
		// polled.
		waitFor(() -> comments.getChildCount() == 1);
		assertEquals(screen.getString(R.string.str_course_name_comment) + "Evening maths",
				((TextView) screen.findViewById(R.id.tv_course_name)).getText().toString());
		// The reply line joins the replier's name, the fixed 回复 text and the name of the person
		// replied to.
		assertEquals("Mum回复Teacher Li", ((TextView) comments.getChildAt(0).findViewById(R.id.tv_reply)).getText().toString());

		comments.getChildAt(0).findViewById(R.id.imv_comment).performClick();
		final AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_dlg_msg).performClick();
		assertEquals("回复不能为空或者超过限定字符长度255，请重新输入", ShadowToast.getTextOfLatestToast());

		((EditText) dialog.findViewById(R.id.et_dlg_share_import)).setText("See you next week");
		dialog.findViewById(R.id.btn_dlg_msg).performClick();
		waitFor(() -> !dialog.isShowing());
		assertFalse(dialog.isShowing());
	}
}
