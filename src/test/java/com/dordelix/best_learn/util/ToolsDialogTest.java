/*
 * A single Robolectric test opens DayLianZiLianYinActivity with a YYLY extra and clicks one of its
 * buttons to start DayEnglishLianActivity. It waits for the canned word "sun" and types it.
 * Pressing next then brings up a FlippingLoadingDialog, and the test checks that dialog's text.
 * Finally it checks that the dialog's OK button both dismisses it and finishes the practice
 * screen.
 */
package com.dordelix.best_learn.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.ui.DayEnglishLianActivity;
import com.dordelix.best_learn.ui.DayLianZiLianYinActivity;
import com.dordelix.best_learn.widget.FlippingLoadingDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** ToolsDialog as DayEnglishLianActivity's finish dialog: the last word written right earns the flowers, OK closes the practice. */
@RunWith(RobolectricTestRunner.class)
public class ToolsDialogTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("dlg-words.json");
	}

	@Test
	public void theLastWordShowsTheAwardAndOkClosesThePractice() throws Exception {
		User child = new User();
		child.setUid(1);
		child.setRolecode("4");
		child.setPhone("13800000000");
		child.setPassword("pw");
		StarApplication.getApplication().setCurrentUser(child);
		DataUtils.saveUser(child, RuntimeEnvironment.getApplication());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DayLianZiLianYinActivity.class).putExtra("YYLY", "yylx_vauel");
		// This button starts the practice screen; the resulting intent is taken from the queue
		// below.
		Robolectric.buildActivity(DayLianZiLianYinActivity.class, intent).setup().get().findViewById(R.id.ib_lianzilianyin_yuwen_3).performClick();
		// Implicit intents started along the way are skipped; the first intent with a component is
		// the practice screen.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		while (next.getComponent() == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		DayEnglishLianActivity screen = Robolectric.buildActivity(DayEnglishLianActivity.class, next).setup().get();
		final TextView word = (TextView) screen.findViewById(R.id.tv_lianzilianyin_fangge);
		// The word arrives from the server asynchronously, so the test waits for it before typing.
		waitFor(() -> "sun".equals(word.getText().toString()));

		((EditText) screen.findViewById(R.id.et_lianzifayin)).setText("sun");
		// The typed text matches the shown word, so next counts it as written right.
		screen.findViewById(R.id.btn_lianzilianyin_next).performClick();
		// Checks both the dialog type and that it is showing, so an earlier dialog cannot satisfy
		// the wait.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof FlippingLoadingDialog && ShadowDialog.getLatestDialog().isShowing());
		Dialog award = ShadowDialog.getLatestDialog();
		// The count 10 is joined straight onto "Congratulation get" with no space, followed by the
		// flower tip string.
		assertEquals("Congratulation get10" + screen.getString(R.string.tip_award_redflower),
				((TextView) award.findViewById(R.id.loadingdialog_htv_text)).getText().toString());
		award.findViewById(R.id.dialog_ok).performClick();
		assertFalse(award.isShowing());
		// The same OK click that hides the dialog also finishes the practice screen.
		assertTrue(screen.isFinishing());
	}
}
