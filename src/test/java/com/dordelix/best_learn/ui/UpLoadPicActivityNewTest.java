/*
 * Checks the answer-picture screen under Robolectric against a test server loaded with
 * ui-upload.json, started for the whole class. After a login, each test opens the screen with a
 * plain intent and taps the first grid cell, which must launch the picker for a result. It then
 * feeds back one file path as if the picker had returned it. The first test follows that picture
 * through upload to the path the screen stores when it closes. The second checks that the ids the
 * adapter reports cover only the picked picture.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.adapter.UploadImageAdapter;
import com.dordelix.best_learn.util.DataUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UpLoadPicActivityNewTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("ui-upload.json");
	}

	@Test
	public void aPickedAnswerPictureIsUploadedAndItsPathRecorded() throws Exception {
		UiSupport.login(4, "4");
		// WebViewActivity's page calls UploadAnswerImages(), which starts this screen with a plain intent.
		final UpLoadPicActivityNew screen = Robolectric.buildActivity(UpLoadPicActivityNew.class,
				new Intent(RuntimeEnvironment.getApplication(), UpLoadPicActivityNew.class)).setup().get();
		GridView grid = (GridView) screen.findViewById(R.id.gridView);
		grid.performItemClick(null, 0, 0);
		ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
		// The picker must be asked for select_mode 1.
		assertEquals(1, picker.intent.getIntExtra("select_mode", 0));

		File page = File.createTempFile("answer", ".png");
		// The picture is a temp file holding three bytes, so there is real content to upload.
		Files.write(page.toPath(), new byte[] {1, 2, 3});
		Intent picked = new Intent().putStringArrayListExtra("picker_result", new ArrayList<>(Arrays.asList(page.getPath())));
		shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, picked);
		// One picked picture gives a grid count of 2, the picture plus the add cell.
		assertEquals(2, grid.getAdapter().getCount());
		// The upload runs in the background, so the test waits until the screen holds a url for
		// the first picture.
		waitFor(() -> screen.urls[0] != null);

		screen.findViewById(R.id.changeHead_phoneLocalBtn).performClick();
		// The path recorded for the server's answer is 31, taken from the upload fixture, and the
		// screen finishes after saving it.
		assertEquals("31", DataUtils.getRecordUpLoadAnswerPicPath(screen));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theIdsOfThePickedPicturesLeaveOutTheAddButton() throws Exception {
		UiSupport.login(4, "4");
		UpLoadPicActivityNew screen = Robolectric.buildActivity(UpLoadPicActivityNew.class,
				new Intent(RuntimeEnvironment.getApplication(), UpLoadPicActivityNew.class)).setup().get();
		GridView grid = (GridView) screen.findViewById(R.id.gridView);
		grid.performItemClick(null, 0, 0);
		ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
		File page = File.createTempFile("answer", ".png");
		Intent picked = new Intent().putStringArrayListExtra("picker_result", new ArrayList<>(Arrays.asList(page.getPath())));
		shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, picked);
		// The grid counts 2 cells here too, but the adapter's ids hold only the single picked
		// picture.
		assertEquals(1, ((UploadImageAdapter) grid.getAdapter()).getIds().size());
	}
}
