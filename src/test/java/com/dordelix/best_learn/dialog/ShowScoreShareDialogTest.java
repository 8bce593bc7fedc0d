/*
 * Calls the page script interface that WebViewActivity registers under the name star and checks
 * the score dialog it shows. The content text carries the score, and the yes button closes the
 * dialog and ends with the share library's failure toast. The no button on a second score dialog
 * starts RegisterActivity. No server is started for this class.
 */
package com.dordelix.best_learn.dialog;

import static com.dordelix.best_learn.dialog.DialogTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ui.RegisterActivity;
import com.dordelix.best_learn.ui.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** ShowScoreShareDialog as WebViewActivity's page script shows a test score: share goes to the share stand-in, register opens RegisterActivity. */
@RunWith(RobolectricTestRunner.class)
public class ShowScoreShareDialogTest {

	@Test
	public void aScoreOffersShareAndRegister() {
		// Logs in before the activity is built, with the same id later passed as the first share
		// argument.
		login("3");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("code", "better_edu").putExtra("topicid", 11);
		WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		// The interface object is taken from the shadow WebView, so share can be called directly
		// instead of from a loaded page.
		WebViewActivity.MyJavaScriptInterface page = (WebViewActivity.MyJavaScriptInterface)
				shadowOf((WebView) screen.findViewById(R.id.wv)).getJavascriptInterface("star");

		page.share("3", "k9", "85");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(ShowScoreShareDialog.class, dialog.getClass());
		// Only the presence of 85 is checked, leaving the surrounding wording free.
		assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().contains("85"));
		dialog.findViewById(R.id.btn_yes).performClick();
		assertFalse(dialog.isShowing());
		// The expected text is the share library's own failure constant, so the test does not
		// depend on its wording.
		assertEquals(cn.sharesdk.onekeyshare.OnekeyShare.SHARE_FAILED, ShadowToast.getTextOfLatestToast());

		// A second score opens a fresh dialog, and its no button is pressed this time.
		page.share("3", "k9", "60");
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
		// Started intents with no component, such as implicit ones, are skipped until one names an
		// activity class.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		while (next.getComponent() == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
	}
}
