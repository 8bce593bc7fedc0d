/*
 * Starts the error-details page directly with the extras it reads, then checks its title and the
 * URL its WebView loaded last. With type 2, the id 9 given as Knowledge_id is expected as hw_id in
 * the getDetailsByHwid request. The request also carries uid 1 and subject_id 3.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dordelix.best_learn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ErrorJiZhongYingXiangQingActivityTest {

	@Test
	public void homeworkErrorsLoadTheirDetailPage() {
		// Nothing in the app opens this page; the extras are those it reads (type 2: homework id in Knowledge_id).
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ErrorJiZhongYingXiangQingActivity.class)
				.putExtra("curSelectType", 2).putExtra("Knowledge_id", 9).putExtra("subject_id", 3).putExtra("uid", 1L);
		ErrorJiZhongYingXiangQingActivity screen = Robolectric.buildActivity(ErrorJiZhongYingXiangQingActivity.class, intent).setup().get();

		assertEquals(screen.getString(R.string.title_error_camp), ((TextView) screen.findViewById(R.id.page_title)).getText().toString());
		// The shadow WebView records the last URL passed to it, so the page's request can be
		// checked without loading anything.
		String url = shadowOf((WebView) screen.findViewById(R.id.webview_id)).getLastLoadedUrl();
		// The URL doubles as the assertion message, so a mismatch shows what was actually loaded.
		// contains ignores the host and any parameters before or after the checked part.
		assertTrue(url, url.contains("exercise.do?action=getDetailsByHwid&uid=1&hw_id=9&subject_id=3"));
	}
}
