/*
 * Exercises the element editing screen with a server from cm-update-element.json. The activity is
 * built straight from an intent with id 5 and type 1, and the text is set in edt_element. The sure
 * button's outcome is then read from the latest toast, the finishing flag and the result code. The
 * failure test stops the server and restarts it in finally.
 */
package com.dordelix.best_learn.course_market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dordelix.best_learn.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Nothing in the app opens this screen: opened with the extras it reads ("id", "type"). */
@RunWith(RobolectricTestRunner.class)
public class UpdateElementActivityTest extends CmSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("cm-update-element.json");
	}

	@Test
	public void anEmptyElementIsRefusedAndAnEditedOneIsSaved() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateElementActivity.class).putExtra("id", 5).putExtra("type", 1);
		UpdateElementActivity screen = Robolectric.buildActivity(UpdateElementActivity.class, intent).setup().get();
		assertEquals("修改要素", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
		((TextView) screen.findViewById(R.id.edt_element)).setText("   ");
		// Text of spaces only must be refused like empty text: a toast appears, and the screen is
		// not asked to finish.
		screen.findViewById(R.id.btn_sure).performClick();
		assertEquals("请输入要素内容!", ShadowToast.getTextOfLatestToast());

		((TextView) screen.findViewById(R.id.edt_element)).setText("Tidies up toys");
		screen.findViewById(R.id.btn_sure).performClick();
		// The save answers later, so the wait on isFinishing comes first, and only then are the
		// success toast and RESULT_OK read.
		waitFor(() -> screen.isFinishing());
		assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}

	@Test
	public void aFailedUpdateClosesTheLoadingDialog() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateElementActivity.class).putExtra("id", 5).putExtra("type", 1);
		UpdateElementActivity screen = Robolectric.buildActivity(UpdateElementActivity.class, intent).setup().get();
		((TextView) screen.findViewById(R.id.edt_element)).setText("Tidies up toys");
		stopServer();
		try {
			screen.findViewById(R.id.btn_sure).performClick();
			waitFor(() -> "修改失败!".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			startServer("cm-update-element.json");
		}
		// After the failure toast, the loading dialog must be dismissed, and the screen must stay
		// open for another try.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(screen.isFinishing());
	}
}
