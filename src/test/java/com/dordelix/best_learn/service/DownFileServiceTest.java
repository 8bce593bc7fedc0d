/*
 * Exercises two DownFileService classes, one in this package and one under the location.service
 * package. Each is created and bound through its binder, and a listener records the callbacks as
 * strings. begainDownFile is given a ListViewItemViewModel holding a source url and a target path.
 * A good download must end as the target file with no .bak file beside it. A failed item must fire
 * nothing when passed again, and the second class must download as well.
 */
package com.dordelix.best_learn.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dordelix.best_learn.ServerTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Both DownFileService copies, bound as MusicWorldNewActivity binds the app's one, downloading from the stand-in through HttpUtils. */
@RunWith(RobolectricTestRunner.class)
public class DownFileServiceTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		// Runs once before all three tests.
		startServer("parts-empty.json");
	}

	@Test
	public void downloadsTheFileAndRenamesIt() throws Exception {
		DownFileService service = bind();
		final List<String> events = listen(service);
		File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "song.txt");
		// The target lies in the app's cache directory, so the finished file can be read back and
		// compared.
		service.begainDownFile(new ListViewItemViewModel(1, 0, "http://api.studyhub.example/parts-song.txt", target.getPath()));

		// Only success is waited on; start and loading entries may also be in the list by then.
		waitFor(() -> events.contains("success"));
		assertEquals("a song of ten words for the download test\n", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
		// No file named as the target plus .bak may remain after success, which the test name
		// reads as the rename having taken place.
		assertFalse(new File(target.getPath() + ".bak").exists());
	}

	@Test
	public void aFailedDownloadIsNotStartedAgain() throws Exception {
		DownFileService service = bind();
		final List<String> events = listen(service);
		ListViewItemViewModel item = new ListViewItemViewModel(1, 0, "http://api.studyhub.example/parts-missing.txt",
				new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.txt").getPath());
		// The same item object is passed again after its failure, and no callback at all, not even
		// onStart, may follow; the list is checked right after the call.
		service.begainDownFile(item);
		waitFor(() -> events.contains("failure"));

		events.clear();
		service.begainDownFile(item);
		assertTrue(events.isEmpty());
	}

	@Test
	public void theLocationPackageCopyDownloadsToo() throws Exception {
		// Created and bound the same way bind() does for the other class, but with this class's
		// own binder and listener types.
		com.baidu.location.service.DownFileService service = ((com.baidu.location.service.DownFileService.DownFileBind)
				Robolectric.buildService(com.baidu.location.service.DownFileService.class).create().get().onBind(new Intent())).getService();
		final List<String> events = new ArrayList<>();
		// Only success and failure are recorded, since this test needs only the end of the
		// download.
		service.setRegisterUpDateInterfaceAndDown(new com.baidu.location.service.DownFileService.RegisterUpDateInterface() {
			public void onStart() {}
			public void onLoading(ListViewItemViewModel item) {}
			public void onSuccess(ListViewItemViewModel item) { events.add("success"); }
			public void onFailure(ListViewItemViewModel item) { events.add("failure"); }
		});
		File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "song2.txt");
		service.begainDownFile(new ListViewItemViewModel(1, 0, "http://api.studyhub.example/parts-song.txt", target.getPath()));
		waitFor(() -> events.contains("success"));
		assertTrue(target.exists());
	}

	/**
	 * onBind is called directly on the created service instead of through bindService, and the
	 * binder is cast to the service's own binder type to reach the service.
	 */
	private static DownFileService bind() {
		DownFileService created = Robolectric.buildService(DownFileService.class).create().get();
		return ((DownFileService.DownFileBind) created.onBind(new Intent(RuntimeEnvironment.getApplication(), DownFileService.class))).getService();
	}

	/**
	 * Records each callback as a string in call order, with loading entries carrying the item's
	 * progress text; the returned list is the one the listener appends to.
	 */
	private static List<String> listen(DownFileService service) {
		final List<String> events = new ArrayList<>();
		service.setRegisterUpDateInterfaceAndDown(new DownFileService.RegisterUpDateInterface() {
			public void onStart() { events.add("start"); }
			public void onLoading(ListViewItemViewModel item) { events.add("loading " + item.getProgressStr()); }
			public void onSuccess(ListViewItemViewModel item) { events.add("success"); }
			public void onFailure(ListViewItemViewModel item) { events.add("failure"); }
		});
		return events;
	}
}
