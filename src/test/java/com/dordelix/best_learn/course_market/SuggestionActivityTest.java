/*
 * Checks that the suggestion screen is reached from the appoint screen. With a user logged in and
 * the mock server loaded from cm-notice.json, the appoint screen is opened for value 3 and its
 * next view is clicked. The activity started by that click must be SuggestionActivity, with its
 * title set.
 */
package com.dordelix.best_learn.course_market;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ui.ThreeGoodAppointActivity;
import com.dordelix.best_learn.util.NavigationUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SuggestionActivityTest extends CmSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("cm-notice.json");
	}

	@Test
	public void opensFromTheAppointScreensNextStep() throws Exception {
		login(7, "lily");
		NavigationUtils.toThreeGoodAppointActivity(RuntimeEnvironment.getApplication(), 3);
		ThreeGoodAppointActivity appoint = openStarted(ThreeGoodAppointActivity.class);
		appoint.findViewById(R.id.tv_next).performClick();

		// The screen is built from the intent the click above started.
		SuggestionActivity screen = openStarted(SuggestionActivity.class);
		assertEquals("家长和孩子的意见", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
	}
}
