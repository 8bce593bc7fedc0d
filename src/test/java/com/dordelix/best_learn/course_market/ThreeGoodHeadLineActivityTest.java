/*
 * Robolectric tests for the head-line screens, opened through NavigationUtils from the TgScreens
 * host and answered by a local server from a JSON fixture. The tab fragments come from
 * HeadLineFragmentFactory, whose fragment cache is cleared before each test, and one test calls
 * the factory directly to check which category a tab is given. The other tests publish a link
 * through the publish dialog, rebuild the screen with recreate and check its tabs' news, and
 * search for news by keyword.
 */
package com.dordelix.best_learn.course_market;

import static com.dordelix.best_learn.course_market.TgScreens.count;
import static com.dordelix.best_learn.course_market.TgScreens.host;
import static com.dordelix.best_learn.course_market.TgScreens.login;
import static com.dordelix.best_learn.course_market.TgScreens.next;
import static com.dordelix.best_learn.course_market.TgScreens.open;
import static com.dordelix.best_learn.course_market.TgScreens.row;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.course_market.factory.HeadLineFragmentFactory;
import com.dordelix.best_learn.fragment.ThreeGoodHeadLineFragment;
import com.dordelix.best_learn.pojo.ProductCategory;
import com.dordelix.best_learn.util.NavigationUtils;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The head lines: category tabs with their news, publishing a link (which may not be empty) and searching. */
@RunWith(RobolectricTestRunner.class)
public class ThreeGoodHeadLineActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("tg-headline.json");
	}

	@Before
	public void newScreen() {
		HeadLineFragmentFactory.mCacheFragments.clear(); // the app keeps the tabs of its last screen
	}

	@Test
	public void tabsShowTheNewsAndALinkIsPublishedOnlyWhenGiven() throws Exception {
		// Logs in with "4" before opening, since publishing follows.
		login("4");
		NavigationUtils.toThreeGoodHeadLineActivity(host());
		final ThreeGoodHeadLineActivity headLine = open(ThreeGoodHeadLineActivity.class);
		// news gives the most rows shown by any tab, so this waits until some tab lists its one
		// news item.
		waitFor(() -> news(headLine) == 1);

		headLine.findViewById(R.id.tv_right).performClick();
		Dialog publish = ShadowDialog.getLatestDialog();
		// Chooses the second radio option of the publish dialog; confirming with the link field
		// still empty is refused with a toast shown at once.
		publish.findViewById(R.id.radio2).performClick();
		publish.findViewById(R.id.tv_sure).performClick();
		assertEquals("推荐链接不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) publish.findViewById(R.id.et_link)).setText("http://news.example/a");
		publish.findViewById(R.id.tv_sure).performClick();
		waitFor(() -> "发布成功！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aTabRecreatedByTheSystemShowsItsCategorysNews() throws Exception {
		NavigationUtils.toThreeGoodHeadLineActivity(host());
		// Builds the screen from the intent the navigation started, through a controller so it can
		// be recreated.
		final ActivityController<ThreeGoodHeadLineActivity> headLine = Robolectric.buildActivity(ThreeGoodHeadLineActivity.class, next()).setup();
		waitFor(() -> news(headLine.get()) == 1);
		// The rebuilt activity's tabs must list the news of their category again.
		headLine.recreate();
		waitFor(() -> news(headLine.get()) == 1);
	}

	@Test
	public void aTabOfAnotherCategoryListGetsThatCategory() {
		// Builds tab 0 for a list holding category 1; the next call, for a list holding category
		// 2, must give a fragment whose "id" argument is 2.
		HeadLineFragmentFactory.createFragment(0, Arrays.asList(category(1)));
		assertEquals(2, HeadLineFragmentFactory.createFragment(0, Arrays.asList(category(2))).getArguments().getInt("id"));
	}

	private static ProductCategory category(int id) {
		// Builds a category through Gson from JSON with only an id, for example {"id": 2} for
		// category 2.
		return new Gson().fromJson("{\"id\": " + id + "}", ProductCategory.class);
	}

	/**
	 * Counts the rows of each head-line fragment that has a view and keeps the largest, or 0 when
	 * none has a view yet.
	 */
	private static int news(ThreeGoodHeadLineActivity activity) {
		int rows = 0;
		for (Fragment f : activity.getSupportFragmentManager().getFragments())
			if (f instanceof ThreeGoodHeadLineFragment && f.getView() != null) rows = Math.max(rows, count(f.getView().findViewById(R.id.lv_content)));
		return rows;
	}

	@Test
	public void searchListsTheNewsFound() throws Exception {
		NavigationUtils.toThreeGoodHeadLineSearchActivity(host());
		final ThreeGoodHeadLineSearchActivity search = open(ThreeGoodHeadLineSearchActivity.class);
		((EditText) search.findViewById(R.id.edt_search)).setText("reading");
		search.findViewById(R.id.btn_search).performClick();
		waitFor(() -> count(search.findViewById(R.id.lv_content)) == 1);
		assertEquals("Reading week", ((TextView) row(search.findViewById(R.id.lv_content), 0).findViewById(R.id.tv_name)).getText().toString());
	}

	@Test
	public void searchListsANewsWithoutPictures() throws Exception {
		NavigationUtils.toThreeGoodHeadLineSearchActivity(host());
		final ThreeGoodHeadLineSearchActivity search = open(ThreeGoodHeadLineSearchActivity.class);
		((EditText) search.findViewById(R.id.edt_search)).setText("holiday");
		search.findViewById(R.id.btn_search).performClick();
		waitFor(() -> count(search.findViewById(R.id.lv_content)) == 1);
		assertEquals("Holiday notice", ((TextView) row(search.findViewById(R.id.lv_content), 0).findViewById(R.id.tv_name)).getText().toString());
	}
}
