/*
 * Checks that the return button closes three static pages. Each page is built through its full
 * lifecycle from a plain explicit intent.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dordelix.best_learn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnimeActivityTest {

	/**
	 * The id R.id.retrun must exist on each page. The simple class name labels the assertion, so a
	 * failure names the page that stayed open.
	 */
	private static void returnCloses(Class<? extends Activity> type) {
		Activity page = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
		page.findViewById(R.id.retrun).performClick();
		assertTrue(type.getSimpleName(), page.isFinishing());
	}

	@Test
	public void returnButtonClosesAnimeBizarreAndColorful() {
		// Nothing in the app opens these static pages: they are started directly, as the start command can.
		returnCloses(AnimeActivity.class);
		returnCloses(BizarreActivity.class);
		returnCloses(ColorfulActivity.class);
	}
}
