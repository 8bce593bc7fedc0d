/*
 * Tests of the two-page guide screen, with no server. Time is driven by advancing the main looper
 * in fixed steps: one 3100 ms step moves the pager to page 1, and a second opens the course market
 * and finishes the screen. Pressing back after 1 s and then destroying the screen must stop the
 * timed steps, so nothing opens even after 7 s.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.course_market.IndexNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GuidanceActivityTest {

	@Test
	public void showsBothPagesThenGoesToTheCourseMarket() {
		// Nothing in the app opens this screen: it is started directly, as the start command can.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuidanceActivity.class);
		GuidanceActivity screen = Robolectric.buildActivity(GuidanceActivity.class, intent).setup().get();
		ViewPager pager = (ViewPager) screen.findViewById(R.id.viewPager);
		assertEquals(2, pager.getAdapter().getCount());

		// Each 3100 ms step runs the screen's posted timed callbacks that fall due in that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
		assertEquals(1, pager.getCurrentItem());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));

		assertEquals(IndexNewActivity.class.getName(), UiSupport.nextStarted().getComponent().getClassName());
		// The guide finishes itself after starting the course market.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void backInTheFirstSecondsLeavesWithoutOpeningTheCourseMarket() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuidanceActivity.class);
		ActivityController<GuidanceActivity> screen = Robolectric.buildActivity(GuidanceActivity.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

		// Back is pressed before the first timed step, and the screen is then torn down fully.
		screen.get().onBackPressed();
		screen.pause().stop().destroy();
		// The 7000 ms idle covers both timed steps; a callback that is still pending would start
		// IndexNewActivity and fail the assert below.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7000));

		assertNull(UiSupport.nextStarted());
	}
}
