/*
 * Picks the third picture slot on the upload screen and hands it an image as if the crop screen
 * had answered. It then waits for the upload to store a URL in that slot. Confirming records the
 * uploaded answer picture path in saved data and finishes the screen.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.util.DataUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UpLoadPicActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("ui-upload.json");
	}

	@Test
	public void aCroppedThirdPictureIsUploadedAndItsPathRecorded() throws Exception {
		UiSupport.login(4, "4");
		// Only LoginActivity's unused testIntent() names this screen: it is started directly with that plain intent.
		final UpLoadPicActivity screen = Robolectric.buildActivity(UpLoadPicActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), UpLoadPicActivity.class)).setup().get();
		// Clicking the image with id img2 opens the source-choice dialog and records slot index 2,
		// which is the third slot.
		screen.findViewById(R.id.changeHead_img2).performClick();
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(2, screen.checkheadId);

		// A real 4 by 4 PNG is written to a temp file, so any code that reads the path gets an
		// image it can decode.
		File page = File.createTempFile("answer", ".png");
		try (FileOutputStream out = new FileOutputStream(page)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The crop screen answers under request code 2 with the cropped file's "path".
		screen.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("path", page.getPath()));
		// The upload is answered asynchronously, and urls[2] stays null until the answer arrives.
		waitFor(() -> screen.urls[2] != null);

		screen.findViewById(R.id.changeHead_phoneLocalBtn).performClick();
		// The saved value comes from the fake upload answer and not from the temp file's path.
		assertEquals("31", DataUtils.getRecordUpLoadAnswerPicPath(screen));
		assertTrue(screen.isFinishing());
	}
}
