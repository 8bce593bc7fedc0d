package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ChangeHeadPicActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("ui-head.json");
	}

	@Test
	public void faceDownloadsAndACroppedPictureUploads() throws Exception {
		User user = new User();
		user.setUid(9);
		// The screen reads the saved user at start, so it must be stored before building.
		DataUtils.saveUser(user, RuntimeEnvironment.getApplication());
		final ChangeHeadPicActivity screen = Robolectric.buildActivity(ChangeHeadPicActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ChangeHeadPicActivity.class)).setup().get();
		final View progress = screen.findViewById(R.id.changeHead_pgress);
		// The progress view hides once the current face picture has been fetched and set.
		waitFor(() -> progress.getVisibility() == View.GONE);
		assertNotNull(((ImageView) screen.findViewById(R.id.changeHead_img)).getDrawable());

		// The crop screen answers request 2 with the picture's path.
		String path = new File("src/test/resources/data/ui-picture.png").getAbsolutePath();
		// Called directly, not through the framework. Success is seen only in the toast, after the
		// upload completes, hence the wait.
		screen.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("path", path));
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
		// No data intent comes with request 1: the screen reads the photo from mCameraImagePath,
		// so the field must be set first. At 160 x 60 the photo is wider than tall.
		screen.onActivityResult(1, Activity.RESULT_OK, null);
		waitFor(() -> screen.getString(R.string.title_spirit_bi_upload_success).equals(ShadowToast.getTextOfLatestToast()));
	}
}
