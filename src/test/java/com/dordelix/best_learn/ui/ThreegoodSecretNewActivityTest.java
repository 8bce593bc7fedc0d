/*
 * Runs the secret-book screen under Robolectric against a local test server loaded with
 * ui-secret.json, which the class starts once. Each test opens the screen through NavigationUtils
 * and builds the activity from the intent that call started. It then finds a tab's fragment by
 * scanning the support fragment manager, and waits for that tab's list adapter to appear before
 * checking rows. The tests cover the books each tab lists, a reload after a failed fetch, and the
 * pay record the server keeps for a checkout.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.course_market.factory.FragmentFactory;
import com.dordelix.best_learn.dialog.ReqOrderPayDialog;
import com.dordelix.best_learn.fragment.BigDataBookFragment;
import com.dordelix.best_learn.fragment.GoodTeacherRecommendFragment;
import com.dordelix.best_learn.pojo.SecretBean;
import com.dordelix.best_learn.util.NavigationUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The secret-book screen with its two tabs, GoodTeacherRecommendFragment (type 1) and BigDataBookFragment (type 2). */
@RunWith(RobolectricTestRunner.class)
public class ThreegoodSecretNewActivityTest extends ServerTestSupport {

	/**
	 * Runs once for the class, and again from a test's finally block to bring the server back with
	 * the same data after it was stopped.
	 */
	@BeforeClass
	public static void data() throws Exception {
		startServer("ui-secret.json");
	}

	/** Each test opens the screen afresh: no tab fragment kept from an earlier screen, an empty cart. */
	@Before
	public void freshScreen() {
		// Tab fragments are cached in a static map, so without clearing it a new screen would
		// reuse fragments attached to an earlier activity.
		FragmentFactory.mCacheFragments.clear();
		ThreegoodSecretNewActivity.sBean = new SecretBean();
	}

	/**
	 * Both lists are looked up before switching tabs, so both fragments must already be in the
	 * fragment manager after setup.
	 */
	@Test
	public void eachTabListsItsOwnBooksOnceShown() throws Exception {
		NavigationUtils.toThreegoodSecretNewActivity(RuntimeEnvironment.getApplication());
		ThreegoodSecretNewActivity screen = Robolectric.buildActivity(ThreegoodSecretNewActivity.class, UiSupport.nextStarted()).setup().get();
		final ListView teachers = list(screen, GoodTeacherRecommendFragment.class);
		final ListView bigData = list(screen, BigDataBookFragment.class);
		// The first tab fetches its books without being selected, so its adapter is waited for at
		// once; the second is only checked after switching to page 1.
		waitFor(() -> teachers.getAdapter() != null);
		assertEquals(1, teachers.getAdapter().getCount());
		assertEquals("Teacher Wang's maths", name(teachers));

		screen.viewPager.setCurrentItem(1);
		waitFor(() -> bigData.getAdapter() != null);
		assertEquals(2, bigData.getAdapter().getCount());
		assertEquals("Big data reader", name(bigData));
	}

	@Test
	public void aBookPageThatFailedIsAskedForAgainOnThePull() throws Exception {
		NavigationUtils.toThreegoodSecretNewActivity(RuntimeEnvironment.getApplication());
		ThreegoodSecretNewActivity screen = Robolectric.buildActivity(ThreegoodSecretNewActivity.class, UiSupport.nextStarted()).setup().get();
		final ListView bigData = list(screen, BigDataBookFragment.class);
		// With the server down, the second tab's fetch fails and the screen shows its failure
		// toast, which is what the wait looks for.
		stopServer();
		try {
			screen.viewPager.setCurrentItem(1);
			waitFor(() -> "获取数据失败!".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// Restarting in finally keeps the server up for later tests even if the wait throws.
			data();
		}
		((PullToRefreshScrollView) tab(screen, BigDataBookFragment.class).findViewById(R.id.sv_content)).setRefreshing();
		// Pulling to refresh has to issue the request again, because the failed fetch left the
		// adapter unset.
		waitFor(() -> bigData.getAdapter() != null);
		assertEquals(2, bigData.getAdapter().getCount());
	}

	@Test
	public void aUserWithoutStarsIsChargedNoStarsForTheBooks() throws Exception {
		// The fixture gives this user no stars, so the 5% of the book's price noted below cannot
		// be paid in stars.
		UiSupport.login(3, "4");
		NavigationUtils.toThreegoodSecretNewActivity(RuntimeEnvironment.getApplication());
		ThreegoodSecretNewActivity screen = Robolectric.buildActivity(ThreegoodSecretNewActivity.class, UiSupport.nextStarted()).setup().get();
		final ListView bigData = list(screen, BigDataBookFragment.class);
		screen.viewPager.setCurrentItem(1);
		waitFor(() -> bigData.getAdapter() != null);
		bigData.getAdapter().getView(0, null, bigData).findViewById(R.id.iv_add).performClick(); // 20.0, 5% is 1 star
		tab(screen, BigDataBookFragment.class).findViewById(R.id.tv_jiezhang).performClick();

		Dialog contact = ShadowDialog.getLatestDialog();
		((EditText) contact.findViewById(R.id.et_contact_name)).setText("Ann");
		((EditText) contact.findViewById(R.id.et_contact_type)).setText("13800000000");
		((EditText) contact.findViewById(R.id.et_contact_address)).setText("Hill road 3");
		// Confirming the contact details has to lead to the pay dialog, which the wait checks by
		// type.
		contact.findViewById(R.id.tv_sure).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ReqOrderPayDialog);
		// The count is taken before paying so the wait below can tell when the server has stored
		// exactly one more payment.
		final int before = pays().size();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay).performClick();

		waitFor(() -> pays().size() == before + 1);
		// One 20.0 book is recorded with payFee 2000, and coins is 0 rather than the 1 star that
		// 5% of 20.0 would give.
		assertEquals("2000", pays().get(0).getAsJsonObject().get("payFee").getAsString());
		assertEquals("0", pays().get(0).getAsJsonObject().get("coins").getAsString());
	}

	/**
	 * Reads the payments the test server has recorded as a JSON array, decoded as UTF-8; the
	 * reader is closed when the method returns.
	 */
	private static JsonArray pays() throws Exception {
		try (InputStreamReader in = new InputStreamReader(new URL("http://client.example/ws/secretPays").openStream(), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(in).getAsJsonArray();
		}
	}

	/**
	 * Returns the root view of the first attached fragment of the given type, and fails the test
	 * if there is none.
	 */
	private static View tab(ThreegoodSecretNewActivity screen, Class<?> type) {
		for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) return f.getView();
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	private static ListView list(ThreegoodSecretNewActivity screen, Class<?> type) {
		for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) return (ListView) f.getView().findViewById(R.id.lv_content);
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/**
	 * Inflates row 0 with no view to recycle and reads its name text, so the list must hold at
	 * least one item.
	 */
	private static String name(ListView list) {
		return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_name)).getText().toString();
	}
}
