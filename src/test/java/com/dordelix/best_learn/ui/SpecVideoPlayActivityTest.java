/*
 * Reaches the video player the way the app does. A NavigationUtils call from a bare host activity
 * records an intent, and that intent is replayed into SpecVideoPlayActivity. The test then checks
 * the path given to the VideoView, checks that playback was started, and checks that a completed
 * video finishes the screen.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.VideoView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.util.NavigationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class SpecVideoPlayActivityTest {

	@Test
	public void playsTheGivenUrlAndClosesWhenTheVideoEnds() {
		// UiSupport.login stores user 2 with role code "3" in the application and in saved data
		// before any screen is built.
		UiSupport.login(2, "3");
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		NavigationUtils.toPlayVideoUI(host, "http://api.example/media/lesson.mp4");
		// nextStarted hands back the intent that toPlayVideoUI recorded, skipping intents that
		// name no component.
		SpecVideoPlayActivity player = Robolectric.buildActivity(SpecVideoPlayActivity.class, UiSupport.nextStarted()).setup().get();

		ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.specVideoVideoView));
		assertEquals("http://api.example/media/lesson.mp4", video.getVideoPath());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		// Without an advertisement there is nothing to share.
		assertEquals(View.GONE, player.findViewById(R.id.btn_share).getVisibility());

		// Calling the registered completion listener directly signals the end of playback without
		// a real video running.
		video.getOnCompletionListener().onCompletion(null);
		assertTrue(player.isFinishing());
	}
}
