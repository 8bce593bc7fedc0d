/*
 * Opens WebViewActivity with a code and topic id 11, as the story detail rows do. It checks that
 * the web view loaded the page built from that topic id. Clicking share is then expected to end
 * with the share library's failure toast.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.dordelix.best_learn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.onekeyshare.OnekeyShare;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

	@Test
	public void loadsTheStoryPageAndSharesIt() {
		UiSupport.login(1, "3");
		// As a row of FinancialStoryDetailActivity opens it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
				.putExtra("code", "better_edu").putExtra("topicid", 11);
		WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

		WebView web = (WebView) screen.findViewById(R.id.wv);
		// The topic id from the extras appears as the topicid query parameter of the loaded page.
		assertEquals("http://client.study-app.example/ws/better.do?action=postpage&topicid=11", shadowOf(web).getLastLoadedUrl());

		screen.findViewById(R.id.tv_share).performClick();
		// The toast text is compared with the share library's own failure constant, not with a
		// literal.
		assertEquals(OnekeyShare.SHARE_FAILED, ShadowToast.getTextOfLatestToast());
	}
}
