package com.dordelix.best_learn;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

import org.junit.AfterClass;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Test support: the backend stand-in on a test's own data file, and waiting for the app's requests. */
public abstract class ServerTestSupport {

	protected static void startServer(String dataFile) throws Exception {
		// The path is relative to the working directory the tests run in.
		server.BackendServer.start(new File("src/test/resources/data/" + dataFile));
	}

	@AfterClass
	public static void stopServer() {
		server.BackendServer.stop();
	}

	/** The app's own adapter of a list (a pull-to-refresh list's first row is the library's pull header). */
	protected static Adapter rows(AdapterView<?> list) {
		Adapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** Runs the main looper until the condition holds (requests answer on other threads), at most 30 s. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
			// Each round advances looper time 100 ms and sleeps 20 ms so other threads can answer;
			// the 30 s limit is wall clock.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		// Runs what was posted when the condition came true.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
