/*
 * Checks that the notice dialog shows the title and content of the notice it is started with, and
 * finishes after its confirm view is clicked. The mock server is loaded once for the class from
 * cm-notice.json. The test logs a user in, starts the dialog through NavigationUtils and builds
 * the activity from the intent that call started.
 */
package com.dordelix.best_learn.course_market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.Notice;
import com.dordelix.best_learn.util.NavigationUtils;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoticeDialogActivityTest extends CmSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("cm-notice.json");
	}

	@Test
	public void showsTheNoticeAndClosesOnceMarkedRead() throws Exception {
		login(7, "lily");
		// The notice is parsed from JSON with Gson rather than built with setters; its title and
		// content are the strings asserted below.
		Notice notice = new Gson().fromJson("{\"id\":4,\"title\":\"Holiday\",\"content\":\"No classes on Monday\",\"createTime\":\"2026-04-01\"}", Notice.class);
		NavigationUtils.toNoticeDialogActivity(RuntimeEnvironment.getApplication(), notice);
		final NoticeDialogActivity dialog = openStarted(NoticeDialogActivity.class);
		assertEquals("Holiday", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("No classes on Monday", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());

		dialog.findViewById(R.id.tv_sure).performClick();
		// The test waits on isFinishing before asserting it, so a finish that comes some time
		// after the click returns still passes.
		waitFor(dialog::isFinishing);
		assertTrue(dialog.isFinishing());
	}
}
