/*
 * Opens the user guide screen with no login and checks that the guide HTML from cm-user-guide.json
 * reaches its WebView unchanged.
 */
package com.dordelix.best_learn.course_market;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.util.NavigationUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserGuideActivityTest extends CmSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("cm-user-guide.json");
	}

	@Test
	public void showsTheGuideTextFromTheServer() throws Exception {
		NavigationUtils.toUserGuideActivity(RuntimeEnvironment.getApplication());
		UserGuideActivity guide = openStarted(UserGuideActivity.class);
		final WebView web = (WebView) guide.findViewById(R.id.webview);
		// Robolectric's WebView shadow records the last loadData call; it stays null until the
		// screen has loaded the guide text.
		waitFor(() -> shadowOf(web).getLastLoadData() != null);
		// data holds the exact string passed to loadData, so any markup the screen wrapped around
		// it would fail this.
		org.junit.Assert.assertEquals("<p>Tap a course to begin.</p>", shadowOf(web).getLastLoadData().data);
	}
}
