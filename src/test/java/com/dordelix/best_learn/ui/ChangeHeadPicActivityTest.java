/*
 * Robolectric tests for the head-picture screen, run against a support server loaded from
 * "ui-head.json". Each test saves a user with uid 9, builds the screen and waits for its progress
 * view to hide. It then feeds the screen the activity results that the album (request 0), the
 * camera (request 1) or the crop screen (request 2) would send. An upload counts as successful
 * when the latest toast equals the upload-success string. The album test also registers a content
 * provider under the media store authority, so that a picked content URI resolves to a file on
 * disk.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.photopicker.CropPhotoActivity;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ChangeHeadPicActivityTest extends ServerTestSupport {

	/**
	 * Runs once before any test in the class, so every test below shares this server and its data
	 * file.
	 */
	@BeforeClass
	public static void data() throws Exception {
		startServer("ui-head.json");
	}

	@Test
	public void faceDownloadsAndACroppedPictureUploads() throws Exception {
		User user = new User();
		// The screen reads the saved user when it starts, so the user must be stored before the
		// screen is built.
		user.setUid(9);
		DataUtils.saveUser(user, RuntimeEnvironment.getApplication());
		final ChangeHeadPicActivity screen = Robolectric.buildActivity(ChangeHeadPicActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ChangeHeadPicActivity.class)).setup().get();
		final View progress = screen.findViewById(R.id.changeHead_pgress);
		// The face download is done once the progress view is GONE; checking the drawable any
		// earlier would race the request.
		waitFor(() -> progress.getVisibility() == View.GONE);
		assertNotNull(((ImageView) screen.findViewById(R.id.changeHead_img)).getDrawable());

		// The crop screen answers request 2 with the picture's path.
		String path = new File("src/test/resources/data/ui-picture.png").getAbsolutePath();
		// Request code 2 with RESULT_OK and a "path" extra is the same answer the crop screen
		// returns in the album test below.
		screen.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("path", path));
		// The upload runs asynchronously, so the test polls until the success toast appears.
		waitFor(() -> screen.getString(R.string.title_spirit_bi_upload_success).equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The album's media store: every picture is the 160 x 60 banner. */
	public static class Album extends ContentProvider {
		@Override
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			// The cursor has only the DATA column, and query ignores its arguments, so every URI
			// the screen asks about resolves to the same 160 x 60 file.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { new File("stubs/server/banner1.png").getAbsolutePath() });
			return cursor;
		}

		/**
		 * Returning true reports the provider as created; the write methods do nothing because the
		 * screen only reads.
		 */
		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void anAlbumPictureIsCroppedSquareShownAndUploaded() throws Exception {
		ProviderInfo media = new ProviderInfo();
		media.authority = MediaStore.AUTHORITY;
		Robolectric.buildContentProvider(Album.class).create(media);
		// Code that checks the storage state before it writes the cropped file finds storage
		// mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		User user = new User();
		user.setUid(9);
		DataUtils.saveUser(user, RuntimeEnvironment.getApplication());
		final ChangeHeadPicActivity screen = Robolectric.buildActivity(ChangeHeadPicActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ChangeHeadPicActivity.class)).setup().get();
		final View progress = screen.findViewById(R.id.changeHead_pgress);
		waitFor(() -> progress.getVisibility() == View.GONE);

		// The album answers with the picked picture; the screen sends it to be cropped.
		screen.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		// An album result must not upload directly; the screen has to start the crop screen for
		// result with request code 2.
		ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(2, crop.requestCode);
		assertEquals(CropPhotoActivity.class.getName(), crop.intent.getComponent().getClassName());
		// setup() runs the crop screen's lifecycle, so by the next line it must already have
		// cropped and set its result.
		CropPhotoActivity cropScreen = Robolectric.buildActivity(CropPhotoActivity.class, crop.intent).setup().get();
		assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
		Intent cropped = shadowOf(cropScreen).getResultIntent();
		// The 160 x 60 banner is cut to a square on its shorter side: 60 x 60.
		Bitmap square = BitmapFactory.decodeFile(cropped.getStringExtra("path"));
		assertEquals(60, square.getWidth());
		assertEquals(60, square.getHeight());

		// The crop screen's own result intent is handed back, so the path the screen receives is
		// the one the crop actually wrote.
		screen.onActivityResult(2, Activity.RESULT_OK, cropped);
		// The shown image is the cropped file, as its intrinsic width of 60 confirms.
		assertEquals(60, ((ImageView) screen.findViewById(R.id.changeHead_img)).getDrawable().getIntrinsicWidth());
		waitFor(() -> screen.getString(R.string.title_spirit_bi_upload_success).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aLandscapeCameraPhotoIsShownAndUploaded() throws Exception {
		User user = new User();
		user.setUid(9);
		DataUtils.saveUser(user, RuntimeEnvironment.getApplication());
		final ChangeHeadPicActivity screen = Robolectric.buildActivity(ChangeHeadPicActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ChangeHeadPicActivity.class)).setup().get();
		final View progress = screen.findViewById(R.id.changeHead_pgress);
		waitFor(() -> progress.getVisibility() == View.GONE);

		// The camera answers request 1 having written the photo (160 x 60) where the screen asked.
		screen.mCameraImagePath = new File("stubs/server/banner1.png").getAbsolutePath();
		// A null intent is passed as the camera does, so the screen must read the picture from
		// mCameraImagePath.
		screen.onActivityResult(1, Activity.RESULT_OK, null);
		waitFor(() -> screen.getString(R.string.title_spirit_bi_upload_success).equals(ShadowToast.getTextOfLatestToast()));
	}
}
