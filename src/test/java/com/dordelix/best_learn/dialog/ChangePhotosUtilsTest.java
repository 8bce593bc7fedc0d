/*
 * Opens the headline publishing screen and uses its first two picture slots to check both branches
 * of the picture dialog. First it registers MediaScanner under the media authority and grants
 * storage and camera permissions, so the camera branch can run. Item 0 must start an image capture
 * with request code 1 and leave a path in ChangePhotosUtils.mCameraImagePath; item 1 must start
 * ACTION_PICK with request code 0.
 */
package com.dordelix.best_learn.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.course_market.PublishThreeGoodHeadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The headline editor's picture choice: the camera (its file kept in mCameraImagePath) or the album. */
@RunWith(RobolectricTestRunner.class)
public class ChangePhotosUtilsTest {

	/** The device's media scanner, which turns the camera's output file into a content uri (apps below API 30). */
	public static class MediaScanner extends ContentProvider {
		/**
		 * Every call, whatever its method or arguments, returns a new Bundle holding the same
		 * fixed image uri under the key out.
		 */
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable("out", Uri.parse("content://media/external/images/media/1"));
			return out;
		}

		/**
		 * Returning true lets buildContentProvider finish creating the provider.
		 */
		@Override public boolean onCreate() { return true; }
		/**
		 * The remaining operations return null or 0; only call() gives back data.
		 */
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void aPictureSlotOffersTheCameraOrTheAlbum() {
		ProviderInfo media = new ProviderInfo();
		media.authority = MediaStore.AUTHORITY;
		// Creating the provider with this ProviderInfo registers it under MediaStore.AUTHORITY, so
		// media requests in this test reach MediaScanner.
		Robolectric.buildContentProvider(MediaScanner.class).create(media);
		// Both permissions are granted before the screen is built, so the camera branch is not
		// held up by a permission request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
		// ThreeGoodHeadLineActivity starts it with a plain intent.
		PublishThreeGoodHeadActivity publish = Robolectric.buildActivity(PublishThreeGoodHeadActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PublishThreeGoodHeadActivity.class)).setup().get();

		publish.findViewById(R.id.iv_graphic1).performClick();
		// Item 0 of the latest alert dialog is the camera choice.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// getNextStartedActivityForResult takes the intent off the queue, so the album check below
		// reads the next one.
		ShadowActivity.IntentForResult camera = shadowOf(publish).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertEquals(1, camera.requestCode);
		// The camera branch keeps its output file path in a static field; null here would mean no
		// file was set up for the capture.
		assertNotNull(ChangePhotosUtils.mCameraImagePath);

		publish.findViewById(R.id.iv_graphic2).performClick();
		// The second slot opens a new dialog, and its item 1 is the album.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowActivity.IntentForResult album = shadowOf(publish).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, album.intent.getAction());
		assertEquals(0, album.requestCode);
	}
}
