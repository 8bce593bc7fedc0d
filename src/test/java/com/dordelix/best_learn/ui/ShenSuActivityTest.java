/*
 * Starts ShenSuActivity with a plain intent under Robolectric, checks that each of its two lists
 * holds ten rows, then clicks the right-hand button in the title bar and expects the screen to
 * finish. This test starts no fake server and logs no user in.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.dordelix.best_learn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShenSuActivityTest {

	@Test
	public void showsTheTwoListsAndTheTitleButtonCloses() {
		// Nothing in the app opens this screen: it is started directly, as the start command can.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShenSuActivity.class);
		// setup() runs create, start and resume, so both lists have adapters before their counts
		// are read.
		ShenSuActivity screen = Robolectric.buildActivity(ShenSuActivity.class, intent).setup().get();
		assertEquals(10, ((ListView) screen.findViewById(R.id.timeListView)).getAdapter().getCount());
		assertEquals(10, ((ListView) screen.findViewById(R.id.contentListView)).getAdapter().getCount());

		screen.findViewById(R.id.comm_title_r_first_btn).performClick();
		assertTrue(screen.isFinishing());
	}
}
