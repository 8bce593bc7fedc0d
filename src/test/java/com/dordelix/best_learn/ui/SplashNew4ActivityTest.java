package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.course_market.IndexNewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashNew4ActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("splash-pictures.json");
	}

	@Test
	public void showsThePicturesThenGoesToTheMainScreen() throws Exception {
		final SplashNew4Activity splash = Robolectric.buildActivity(SplashNew4Activity.class).setup().get();
		waitFor(() -> splash.findViewById(R.id.tv_guidance_skip).getVisibility() == View.VISIBLE);

		splash.findViewById(R.id.tv_guidance_skip).performClick();

		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		while (next != null && next.getComponent() == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(IndexNewActivity.class.getName(), next.getComponent().getClassName());
	}
}
