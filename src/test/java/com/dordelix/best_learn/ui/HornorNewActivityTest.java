/*
 * Opens the honour board screen on its own intent and checks that its grid holds two entries. It
 * then checks that clicking the second entry starts WebViewActivity with that entry's code extra.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;

import com.dordelix.best_learn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HornorNewActivityTest {

	@Test
	public void raceBoardEntryOpensItsWebPage() {
		// Nothing in the app opens this screen: it is started directly, as the start command can.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HornorNewActivity.class);
		HornorNewActivity screen = Robolectric.buildActivity(HornorNewActivity.class, intent).setup().get();
		GridView grid = (GridView) screen.findViewById(R.id.gv_gl);
		assertEquals(2, grid.getAdapter().getCount());

		grid.performItemClick(null, 1, 1);

		// The grid click starts a new activity; its intent names WebViewActivity and carries the
		// code of the second entry.
		Intent next = UiSupport.nextStarted();
		assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("XXDD_XXSQ_GRJZ_GRB", next.getStringExtra("code"));
	}
}
