/*
 * Follows a child from the fun park to the browser. The park's grid item raises a dialog of two
 * sites, and choosing one starts BrowserWebViewActivity, which loads it. The page's WebViewClient
 * then refuses a link to another host with a toast and loads one on an allowed host. Each screen
 * is built from the intent the previous step started.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.course_market.YiLeYuanActivity;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.NavigationUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A child opens the browser from the fun park: the parents' sites are offered, and only their hosts may be browsed. */
@RunWith(RobolectricTestRunner.class)
public class BrowserWebViewActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("ui-browser.json");
	}

	/**
	 * Skips started intents that have no component, so only intents naming a class are returned.
	 * Returns null once none are left.
	 */
	static Intent next() {
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		while (i != null && i.getComponent() == null) i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return i;
	}

	@Test
	public void childBrowsesOnlyTheSitesItsParentsAllowed() throws Exception {
		User kid = new User();
		kid.setUid(12);
		kid.setRolecode("4");
		kid.setInvite_uid(7);
		DataUtils.saveUser(kid, RuntimeEnvironment.getApplication());
		// NavigationUtils starts the park the way the app does, and next() takes that intent to
		// build it.
		NavigationUtils.toYiLeYuanActivity(RuntimeEnvironment.getApplication());
		YiLeYuanActivity park = Robolectric.buildActivity(YiLeYuanActivity.class, next()).setup().get();
		GridView grid = (GridView) park.findViewById(R.id.GridView01);
		// Clicking grid position 1 raises the site dialog later, hence the wait.
		grid.performItemClick(null, 1, 1);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(2, pick.getListView().getAdapter().getCount());
		// Item 1 is the second site, whose URL the browser must load first.
		shadowOf(pick).clickOnItem(1);

		Intent intent = next();
		assertEquals(BrowserWebViewActivity.class.getName(), intent.getComponent().getClassName());
		BrowserWebViewActivity browser = Robolectric.buildActivity(BrowserWebViewActivity.class, intent).setup().get();
		WebView wv = (WebView) browser.findViewById(R.id.wv);
		assertEquals("http://res.studyhub.example/maths.html", shadowOf(wv).getLastLoadedUrl());

		// shouldOverrideUrlLoading is called directly to simulate a navigation. A host outside the
		// offered sites gets the refusal toast.
		shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "http://www.example.org/other.html");
		assertEquals("您不可以查看该网页噢", ShadowToast.getTextOfLatestToast());
		// A different path and query on an allowed host is still accepted and loaded.
		shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "http://www.studyhub.example/kids.html?p=2");
		assertEquals("http://www.studyhub.example/kids.html?p=2", shadowOf(wv).getLastLoadedUrl());
	}
}
