/*
 * A single Robolectric test opens CheckStarAppActivity through NavigationUtils, from a bare host
 * activity, and clicks its build button. It then waits for the next started activity, which is the
 * installer intent. Finally it checks the success toast, the package MIME type, and that the file
 * the intent points to holds exactly the canned package's bytes.
 */
package com.dordelix.best_learn.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.course_market.CheckStarAppActivity;
import com.dordelix.best_learn.pojo.User;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The star app screen (opened from the main page) downloads the app's package and hands it to the installer. */
@RunWith(RobolectricTestRunner.class)
public class DownloadUtilsTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("dlg-choose.json"); // the package is the file data/star_app_latest.apk beside it
	}

	@Test
	public void theBuildButtonDownloadsThePackageAndOpensTheInstaller() throws Exception {
		User user = new User();
		user.setUid(1);
		user.setRolecode("4");
		StarApplication.getApplication().setCurrentUser(user);
		// A bare Activity, built only so NavigationUtils has an activity to start the star app
		// screen from.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		NavigationUtils.toCheckAppStarActivity(host, "Star app");
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		CheckStarAppActivity star = Robolectric.buildActivity(CheckStarAppActivity.class, open).setup().get();

		star.findViewById(R.id.btn_build).performClick();
		// A one-element array lets the lambda both poll the queue and keep the intent it finds,
		// since a lambda cannot assign a local variable.
		final Intent[] install = new Intent[1];
		waitFor(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(star.getString(R.string.str_download_success), ShadowToast.getTextOfLatestToast());
		// This MIME type is what Android's package installer handles.
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The intent's data path is the downloaded file on disk.
		File apk = new File(install[0].getData().getPath());
		assertEquals("star_app_latest.apk", apk.getName());
		// "APK-BYTES" is the whole canned file, so equality shows the full body was written.
		assertEquals("APK-BYTES", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
	}
}
