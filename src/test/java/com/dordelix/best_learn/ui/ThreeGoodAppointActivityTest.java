/*
 * Tests of the appointment summary screen, against the support server loaded from
 * "ui-appoint.json". Each test logs in with UiSupport.login(1, "3"), asks NavigationUtils to open
 * the screen for id 12, and builds it from the intent that was started. The tests then wait for
 * the element list (lv1) and the comment list (lv2) to get adapters. They check rows, clicks, an
 * unrated element's empty bar, and that the reply dialog focuses its field on the main thread.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.pojo.ThreeGoodElementStatistics;
import com.dordelix.best_learn.util.NavigationUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ThreeGoodAppointActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("ui-appoint.json");
	}

	@Test
	public void showsTheSummaryAndOpensAnElementsAppointment() throws Exception {
		UiSupport.login(1, "3");
		NavigationUtils.toThreeGoodAppointActivity(RuntimeEnvironment.getApplication(), 12);
		// The screen is built from the intent the navigation call started, so it gets the same
		// extras the app would send.
		ThreeGoodAppointActivity screen = Robolectric.buildActivity(ThreeGoodAppointActivity.class, UiSupport.nextStarted()).setup().get();
		final ListView elements = (ListView) screen.findViewById(R.id.lv1);
		final ListView comments = (ListView) screen.findViewById(R.id.lv2);
		waitFor(() -> elements.getAdapter() != null && comments.getAdapter() != null);

		View comment = comments.getAdapter().getView(0, null, new FrameLayout(screen));
		assertEquals("Keep helping friends", ((TextView) comment.findViewById(R.id.tv_commentt)).getText().toString());
		View element = elements.getAdapter().getView(0, null, new FrameLayout(screen));
		assertEquals("Kindness", ((TextView) element.findViewById(R.id.tv_sum)).getText().toString());
		// Clicking the first element must open the detail screen with that element (id 81) and the
		// same id 12.
		element.performClick();

		Intent next = UiSupport.nextStarted();
		assertEquals(ThreeGoodAppointDatailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(81, ((ThreeGoodElementStatistics) next.getSerializableExtra("element")).getElementId());
		assertEquals(12, next.getIntExtra("id", 0));
	}

	@Test
	public void anElementNobodyRatedYetShowsAnEmptyBar() throws Exception {
		UiSupport.login(1, "3");
		NavigationUtils.toThreeGoodAppointActivity(RuntimeEnvironment.getApplication(), 12);
		ThreeGoodAppointActivity screen = Robolectric.buildActivity(ThreeGoodAppointActivity.class, UiSupport.nextStarted()).setup().get();
		final ListView elements = (ListView) screen.findViewById(R.id.lv1);
		waitFor(() -> elements.getAdapter() != null);

		// Row 1 is an element with no ratings, so its progress bar must stay at 0.
		View element = elements.getAdapter().getView(1, null, new FrameLayout(screen));
		assertEquals("Honesty", ((TextView) element.findViewById(R.id.tv_sum)).getText().toString());
		assertEquals(0, ((ProgressBar) element.findViewById(R.id.progress)).getProgress());
	}

	@Test
	public void theReplyDialogFocusesItsFieldOnTheMainThread() throws Exception {
		UiSupport.login(1, "3");
		NavigationUtils.toThreeGoodAppointActivity(RuntimeEnvironment.getApplication(), 12);
		ThreeGoodAppointActivity screen = Robolectric.buildActivity(ThreeGoodAppointActivity.class, UiSupport.nextStarted()).setup().get();
		final ListView comments = (ListView) screen.findViewById(R.id.lv2);
		waitFor(() -> comments.getAdapter() != null);
		comments.getAdapter().getView(0, null, new FrameLayout(screen)).findViewById(R.id.imv_comment).performClick();

		// An array lets the lambda store its result; null means the handler has not been called
		// yet.
		final Boolean[] onMainThread = new Boolean[1];
		// The handler is installed after the click, so it only sees a keyboard request made later
		// than the click, and the wait below requires that one is made.
		shadowOf((InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE))
				.setSoftInputVisibilityHandler(visible -> onMainThread[0] = Looper.myLooper() == Looper.getMainLooper());
		waitFor(() -> onMainThread[0] != null);
		assertTrue(onMainThread[0]);
		// The reply field in the latest dialog holds focus once the keyboard has been requested.
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.et_pinglun).hasFocus());
	}
}
