/*
 * Starts the game web view for child user 9 with a three-second countdown, then checks the loaded
 * page and the JavaScript bridge named star. The test moves the paused main looper forward by
 * hand. After one second the screen is still open, and after three seconds in total it has
 * finished with the game-over toast.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.dordelix.best_learn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class YiLeYuanWebViewActivityTest {

	@Test
	public void aChildsGameClosesWhenTheRelaxTimeRunsOut() {
		UiSupport.login(9, "4");
		// As YiLeYuanActivity starts it for a child after the relax-time answer (minutes * 60).
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), YiLeYuanWebViewActivity.class);
		// A value of 3 gives a three-second deadline, which idling the looper can pass in two
		// steps.
		intent.putExtra("timeToCountDown", 3);
		YiLeYuanWebViewActivity game = Robolectric.buildActivity(YiLeYuanWebViewActivity.class, intent).setup().get();

		ShadowWebView web = shadowOf((WebView) game.findViewById(R.id.wv));
		assertEquals("http://wan.jj.cn/?f=1047", web.getLastLoadedUrl());
		assertNotNull(web.getJavascriptInterface("star"));
		// The countdown runs on main-looper callbacks, so the clock moves only when the looper is
		// idled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(game.isFinishing());

		// Two more seconds bring the total to 3, the countdown length, so the time has run out.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(game.isFinishing());
		assertEquals(game.getString(R.string.tip_parents_settime_gameover), ShadowToast.getTextOfLatestToast());
	}
}
