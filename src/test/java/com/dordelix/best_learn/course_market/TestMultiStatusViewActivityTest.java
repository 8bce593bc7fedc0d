/*
 * Opens the multi-status test screen with no server or login. It advances the main looper's clock
 * by six seconds so the screen's delayed status switches run. It then clicks whichever child of
 * the status view is visible and expects the click-test toast.
 */
package com.dordelix.best_learn.course_market;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.util.NavigationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TestMultiStatusViewActivityTest extends CmSupport {

	@Test
	public void cyclesToTheEmptyViewWhoseClickRetries() throws Exception {
		NavigationUtils.toTestMultiStatusViewUI(RuntimeEnvironment.getApplication());
		TestMultiStatusViewActivity screen = openStarted(TestMultiStatusViewActivity.class);
		ViewGroup status = (ViewGroup) screen.findViewById(R.id.main_multiplestatusview);
		// Idling the paused main looper for six seconds runs every task posted with a delay that
		// falls due within that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

		View shown = null;
		for (int i = 0; i < status.getChildCount(); i++) {
			// The last visible child is kept; the screen is expected to show one status child at a
			// time.
			if (status.getChildAt(i).getVisibility() == View.VISIBLE) shown = status.getChildAt(i);
		}
		shown.performClick();
		assertEquals("===This is a click test!", ShadowToast.getTextOfLatestToast());
	}
}
