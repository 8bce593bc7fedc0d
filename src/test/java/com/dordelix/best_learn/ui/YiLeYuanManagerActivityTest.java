/*
 * Opens the manager grid through NavigationUtils once the family data has loaded, checks that it
 * offers four managers and clicks the first. The recorded intent must open
 * VoiceGameManagerActivity with key 1, the same value VoiceGameManagerActivityTest uses for video
 * time.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.util.NavigationUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YiLeYuanManagerActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("ui-yileyuan.json");
	}

	@Test
	public void familyLoadedShowsTheFourManagersAndOpensTheVideoTimeManager() throws Exception {
		UiSupport.login(1, "3");
		NavigationUtils.toYiLeYuanManagerActivity(RuntimeEnvironment.getApplication());
		YiLeYuanManagerActivity screen = Robolectric.buildActivity(YiLeYuanManagerActivity.class, UiSupport.nextStarted()).setup().get();
		final GridView grid = (GridView) screen.findViewById(R.id.GridView01);
		// The grid gets its adapter only after the family data is answered, so the count is read
		// after this wait.
		waitFor(() -> grid.getAdapter() != null);

		assertEquals(4, grid.getAdapter().getCount());
		// performItemClick with a null view, position 0 and id 0 runs the grid's item listener as
		// a tap on the first cell would.
		grid.performItemClick(null, 0, 0);

		Intent next = UiSupport.nextStarted();
		assertEquals(VoiceGameManagerActivity.class.getName(), next.getComponent().getClassName());
		// The default 0 makes a missing extra fail this check.
		assertEquals(1, next.getIntExtra("key", 0));
	}
}
