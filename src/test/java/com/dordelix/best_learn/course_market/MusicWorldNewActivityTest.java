/*
 * Tests the music list for user 9 against cm-music.json, opened the way the app opens it.
 * openMusicWorld creates a real DownFileService and registers its binder with the application
 * shadow before the screen starts, so the screen's bind call receives that service. The download
 * test also marks external storage as mounted and expects the tapped song to be written to its
 * music path and the button text to change.
 */
package com.dordelix.best_learn.course_market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.service.DownFileService;
import com.dordelix.best_learn.util.FileUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MusicWorldNewActivityTest extends CmSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("cm-music.json");
	}

	@Test
	public void aRowsDownloadTapFetchesTheSongThroughTheBoundService() throws Exception {
		// Marking external storage as mounted lets the download write to the music path; the other
		// test leaves this state unset.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final ListView list = openMusicWorld();
		// getChildAt counts the list's laid-out child views, not adapter positions; child 1 holds
		// the download button used here.
		final Button down = (Button) list.getChildAt(1).findViewById(R.id.adapter_music_down);
		assertEquals(list.getContext().getString(R.string.xiazai), down.getText().toString());

		down.performClick();
		// The button only shows the downloaded text once the service has finished, so the test
		// waits for that string.
		waitFor(() -> down.getText().toString().equals(list.getContext().getString(R.string.haveDown)));
		// FileUtils.getMusicPath gives where the song should land; the file must exist there after
		// the download.
		assertTrue(new File(FileUtils.getMusicPath("Twinkle.mp3")).isFile());
	}

	@Test
	public void listsTheSongsOnceTheDownloadServiceIsBoundAndBackLeaves() throws Exception {
		final ListView list = openMusicWorld();
		MusicWorldNewActivity screen = (MusicWorldNewActivity) list.getContext();

		// Row 0 is built from the adapter with a throwaway parent, so its name is read without a
		// layout pass.
		View row = rows(list).getView(0, null, new FrameLayout(screen));
		assertEquals("Twinkle", ((TextView) row.findViewById(R.id.adapter_music_name)).getText().toString());

		screen.onBackPressed();
		assertTrue("back from the online list leaves the screen", screen.isFinishing());
	}

	/** Opens the screen as the app does, with the download service bound, and waits for the songs. */
	private ListView openMusicWorld() throws Exception {
		// The three-argument login is used here, unlike the two-argument one in the other screens'
		// tests.
		login(9, "kid", "4");
		// Robolectric.setupService creates the service and runs its onCreate, so onBind below
		// returns a working binder.
		DownFileService service = Robolectric.setupService(DownFileService.class);
		// Any bindService for this component name now gets this binder; it must be registered
		// before the screen starts and binds.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), DownFileService.class), service.onBind(null));
		NavigationUtils.toMusicWorldNewActivity(RuntimeEnvironment.getApplication());
		MusicWorldNewActivity screen = openStarted(MusicWorldNewActivity.class);
		final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// Both tests start from a list that already holds the fixture's two songs.
		waitFor(() -> rows(list).getCount() == 2);
		return list;
	}
}
