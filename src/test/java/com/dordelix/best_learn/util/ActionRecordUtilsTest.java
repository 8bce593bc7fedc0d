/*
 * A single Robolectric test covers the time record sent when a reading page closes. It stores a
 * child user with uid 5 and role code 4, opens WebViewActivity with a page code, and keeps it open
 * just over ten seconds in real time. It then closes the page and polls the canned server's list
 * of recorded actions over HTTP until one arrives, and checks that record's fields.
 */
package com.dordelix.best_learn.util;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.ui.WebViewActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** ActionRecordUtils as a child's reading page (WebViewActivity, a famous-writers code) closes: the time spent reaches the backend. */
@RunWith(RobolectricTestRunner.class)
public class ActionRecordUtilsTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("dlg-action.json");
	}

	@Test
	public void aChildsVisitOfMoreThanTenSecondsIsRecorded() throws Exception {
		User child = new User();
		child.setUid(5);
		child.setRolecode("4");
		StarApplication.getApplication().setCurrentUser(child);
		DataUtils.saveUser(child, RuntimeEnvironment.getApplication());
		// The "code" extra selects the page. Its action type is the MRMJ type checked at 155.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("code", "XXDD_QDLY_MRMJ_ATS");
		ActivityController<WebViewActivity> page = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
		// This is a real wait of 10100 ms, not an advance of Robolectric's clock. The record at
		// 157 reports 10.1 s as cost_time "10".
		Thread.sleep(10100);
		// The full close sequence of pause, stop and destroy is what leads to the record being
		// sent.
		page.pause().stop().destroy();

		// Sending happens in the background, so the server is polled until exactly one action is
		// stored.
		waitFor(() -> actions().size() == 1);
		JsonObject action = actions().get(0).getAsJsonObject();
		assertEquals("5", action.get("uid").getAsString());
		assertEquals(String.valueOf(ActionType.MRMJ.getType()), action.get("type").getAsString());
		// The page is opened with no topic extra, and the record carries topic_id 0.
		assertEquals("0", action.get("topic_id").getAsString());
		assertEquals("10", action.get("cost_time").getAsString());
	}

	/**
	 * Fetches the server's stored actions afresh on each call and parses them as a JSON array.
	 * This is why the waitFor above can see a record that arrives later. try-with-resources closes
	 * the stream even when parsing throws.
	 */
	private static JsonArray actions() throws Exception {
		try (InputStreamReader in = new InputStreamReader(new URL("http://client.example/ws/user.do?action=actions").openStream(), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(in).getAsJsonArray();
		}
	}
}
