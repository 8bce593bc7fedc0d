/*
 * Starts the interests page and the packs page directly and checks that pressing the R.id.retrun
 * button on each one finishes that activity.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dordelix.best_learn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterestsActivityTest {

	@Test
	public void returnButtonClosesInterestsAndPacks() {
		// Nothing in the app opens these two pages: they are started directly, as the start command can.
		InterestsActivity interests = Robolectric.buildActivity(InterestsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), InterestsActivity.class)).setup().get();
		interests.findViewById(R.id.retrun).performClick();
		assertTrue(interests.isFinishing());

		// Each page is built on its own intent, so the first page finishing has no bearing on the
		// second.
		PacksActivity packs = Robolectric.buildActivity(PacksActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PacksActivity.class)).setup().get();
		packs.findViewById(R.id.retrun).performClick();
		assertTrue(packs.isFinishing());
	}
}
