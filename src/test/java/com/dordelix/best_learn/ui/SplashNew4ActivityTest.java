/*
 * Each test gives the launcher a different fake server answer, or no server at all, builds
 * SplashNew4Activity and waits for its asynchronous request to be handled. A shared check then
 * reads the queue of started intents. It confirms that the next screen is IndexNewActivity and
 * that the splash itself is finishing.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.course_market.IndexNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The launcher's three outcomes: pictures, no pictures, a failed request; each ends on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashNew4ActivityTest extends ServerTestSupport {

	@Test
	public void showsThePicturesThenGoesToTheMainScreen() throws Exception {
		// With pictures in the answer, the skip label becomes visible once they are loaded, so its
		// visibility tells the test the response has been handled.
		startServer("splash-pictures.json");
		final SplashNew4Activity splash = Robolectric.buildActivity(SplashNew4Activity.class).setup().get();
		waitFor(() -> splash.findViewById(R.id.tv_guidance_skip).getVisibility() == View.VISIBLE);

		splash.findViewById(R.id.tv_guidance_skip).performClick();

		assertGoesToTheMainScreen(splash);
	}

	@Test
	public void noPicturesToastsAndGoesToTheMainScreen() throws Exception {
		startServer("start-splash-empty.json");
		final SplashNew4Activity splash = Robolectric.buildActivity(SplashNew4Activity.class).setup().get();
		// With no pictures the screen finishes by itself, so isFinishing is the signal to stop
		// waiting before the toast is read.
		waitFor(splash::isFinishing);

		assertEquals(splash.getString(R.string.tip_there_is_no_splash_data), ShadowToast.getTextOfLatestToast());
		assertGoesToTheMainScreen(splash);
	}

	@Test
	public void aFailedRequestToastsAndGoesToTheMainScreen() throws Exception {
		// Stopping the fake server before the screen is built makes the launcher's request fail.
		stopServer();
		final SplashNew4Activity splash = Robolectric.buildActivity(SplashNew4Activity.class).setup().get();
		waitFor(splash::isFinishing);

		assertEquals(splash.getString(R.string.tip_get_data_failure), ShadowToast.getTextOfLatestToast());
		assertGoesToTheMainScreen(splash);
	}

	private static void assertGoesToTheMainScreen(SplashNew4Activity splash) {
		// Intents without a component, such as permission requests, are taken off the queue until
		// one names an activity.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		while (next != null && next.getComponent() == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(IndexNewActivity.class.getName(), next.getComponent().getClassName());
		// Starting the main screen is not enough on its own: the splash must also have called
		// finish.
		assertTrue(splash.isFinishing());
	}
}
