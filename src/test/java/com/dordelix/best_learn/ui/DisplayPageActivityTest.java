/*
 * Checks which display page opens after a login started from the floating-button path (type 2),
 * and what each page then loads. logIn starts the login screen through NavigationUtils and clears
 * the started-activity queue. It then submits a phone number with a fixed password and waits for
 * the next intent that names a component. next skips intents that have no component. Each test
 * builds the returned page from that intent. Page 1 should list one nearby course and then start
 * the notice dialog. Page 2 should fill its header with the latest course comment.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.course_market.NoticeDialogActivity;
import com.dordelix.best_learn.util.NavigationUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** After a login from the floating button (type 2) the app shows one of two display pages, by the user's "skip". */
@RunWith(RobolectricTestRunner.class)
public class DisplayPageActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("ui-display.json");
	}

	/**
	 * Pops started intents until one names a component, or returns null once the queue is empty.
	 * Intents without a component are thrown away.
	 */
	static Intent next() {
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		while (i != null && i.getComponent() == null) i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return i;
	}

	static Intent logIn(String phone) throws Exception {
		NavigationUtils.toLoginUI(RuntimeEnvironment.getApplication(), 2);
		// The first intent with a component is expected to be the login screen that toLoginUI
		// started.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next()).setup().get();
		// Drains everything the login screen started during setup, so the intent awaited below can
		// only come from the login click.
		while (next() != null) { }
		((EditText) login.findViewById(R.id.login_user)).setText(phone);
		((EditText) login.findViewById(R.id.login_pass)).setText("123456");
		login.findViewById(R.id.login_btn).performClick();
		// A one-element array lets the lambda keep the intent it popped, because a lambda cannot
		// assign a local variable.
		final Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = next()) != null);
		return started[0];
	}

	@Test
	public void page1ListsNearbyCoursesThenShowsTheNotice() throws Exception {
		// Phone 13800000007 is expected to route to page 1, while 13800000008 in the next test
		// routes to page 2.
		Intent intent = logIn("13800000007");
		assertEquals(DisplayPageActivity1.class.getName(), intent.getComponent().getClassName());
		DisplayPageActivity1 page = Robolectric.buildActivity(DisplayPageActivity1.class, intent).setup().get();
		final ListView list = (ListView) page.findViewById(R.id.mlv_result);
		final Intent[] notice = new Intent[1];
		// Polls the same application-wide queue as logIn, storing the first component intent that
		// page 1 starts.
		waitFor(() -> (notice[0] = next()) != null);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Sunny Art School", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_title)).getText().toString());
		assertEquals(NoticeDialogActivity.class.getName(), notice[0].getComponent().getClassName());
	}

	@Test
	public void page2ShowsTheLatestCourseComment() throws Exception {
		Intent intent = logIn("13800000008");
		assertEquals(DisplayPageActivity2.class.getName(), intent.getComponent().getClassName());
		final DisplayPageActivity2 page = Robolectric.buildActivity(DisplayPageActivity2.class, intent).setup().get();
		final TextView course = (TextView) page.findViewById(R.id.head_display_course);
		// The course header is filled asynchronously, so the test waits for the expected text
		// before checking the school name and the list.
		waitFor(() -> "Watercolour for beginners".equals(course.getText().toString()));
		assertEquals("Sunny Art School", ((TextView) page.findViewById(R.id.tv_org_name_top)).getText().toString());
		assertEquals(1, ((ListView) page.findViewById(R.id.mlv_result)).getAdapter().getCount());
	}
}
