/*
 * Opens the time-limit manager for video time (key 1) and waits until the end-time label is filled
 * from the fake server. The test checks the stored limit and end time, then raises the limit once
 * and confirms. After the result label starts with 40, it opens a fresh screen to see the saved
 * value loaded again.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VoiceGameManagerActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("ui-yileyuan.json");
	}

	private static VoiceGameManagerActivity open() throws Exception {
		// As YiLeYuanManagerActivity opens it for the video time ("key" 1).
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceGameManagerActivity.class).putExtra("key", 1);
		final VoiceGameManagerActivity screen = Robolectric.buildActivity(VoiceGameManagerActivity.class, intent).setup().get();
		// The end-time label stays empty until the server answer is applied, so its length is the
		// readiness signal.
		waitFor(() -> ((TextView) screen.findViewById(R.id.tv_select_endtime)).getText().length() > 0);
		return screen;
	}

	@Test
	public void showsTheStoredLimitAndSavesTheRaisedOne() throws Exception {
		UiSupport.login(1, "3");
		final VoiceGameManagerActivity screen = open();
		assertEquals("30分钟", ((TextView) screen.findViewById(R.id.voicegame_mg_resultShow)).getText().toString());
		assertEquals("20:30", ((TextView) screen.findViewById(R.id.tv_select_endtime)).getText().toString());

		// One press of add takes the shown limit from 30 to 40.
		screen.findViewById(R.id.voicegame_mg_add).performClick();
		screen.findViewById(R.id.ok_btn).performClick();
		final TextView result = (TextView) screen.findViewById(R.id.voicegame_mg_resultShow);
		// The result label gets its new value only after the save is answered, so it is polled by
		// its leading digits.
		waitFor(() -> result.getText().toString().startsWith("40"));

		// A fresh screen loads the values again, so 40 in the adjust label shows the raised limit
		// was kept and not only displayed.
		assertEquals("40", ((TextView) open().findViewById(R.id.voicegame_mg_jia_jianRShow)).getText().toString());
	}
}
