/*
 * Robolectric tests for the daily headlines list and its detail screen, run against a canned
 * server started from ui-headlines.json. Each test has NavigationUtils start a screen, takes the
 * resulting intent with next(), and builds the activity from it with Robolectric. Loading is
 * asynchronous, so every check first waits with waitFor until the list rows, a toast or a flag
 * reach the expected state. The server is started once for the class, so all four tests read the
 * same answers.
 */
package com.dordelix.best_learn.ui.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.pojo.Invitation;
import com.dordelix.best_learn.pojo.User;
import com.google.gson.Gson;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EveryDayHeadlinesActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		// Runs once before the whole class, not before each test, so every test sees the same
		// canned answers.
		startServer("ui-headlines.json");
	}

	/**
	 * Takes intents off the application's started-activity queue and skips any that has no
	 * component, such as an implicit intent. The caller therefore gets the next explicit screen
	 * start, or null once the queue is empty.
	 */
	static Intent next() {
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		while (i != null && i.getComponent() == null) i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return i;
	}

	@Test
	public void listsTheHeadlinesAndOpensOne() throws Exception {
		NavigationUtils.toEveryDayHeadlinesActivity(RuntimeEnvironment.getApplication());
		// setup() drives the activity through create, start and resume, so its first load has
		// begun when this returns.
		final EveryDayHeadlinesActivity list = Robolectric.buildActivity(EveryDayHeadlinesActivity.class, next()).setup().get();
		// lv_content is the pull-to-refresh wrapper. The rows live in the inner ListView it wraps,
		// which is what the checks read.
		final ListView lv = ((PullToRefreshListView) list.findViewById(R.id.lv_content)).getRefreshableView();
		// Two rows means the first page has been bound. Checking earlier would see an empty list.
		waitFor(() -> rows(lv).getCount() == 2);
		// getView with no convertView builds a fresh view for position 1, so its text can be read
		// without laying the list out.
		TextView title = (TextView) rows(lv).getView(1, null, lv).findViewById(R.id.tv_content);
		assertEquals("Math camp opens", title.getText().toString());

		// Clicking the row view itself should start the detail screen. next() then picks up that
		// intent.
		rows(lv).getView(0, null, lv).performClick();
		Intent detail = next();
		assertEquals(EveryDayHeadlinesDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The invitation passed as an extra is row 0's, which has id 31. The detail tests below
		// open by that same id.
		assertEquals(31, ((Invitation) detail.getSerializableExtra("KEY_ARG_INVITATION")).getId());
	}

	@Test
	public void pullingDownReloadsTheFirstPage() throws Exception {
		NavigationUtils.toEveryDayHeadlinesActivity(RuntimeEnvironment.getApplication());
		EveryDayHeadlinesActivity list = Robolectric.buildActivity(EveryDayHeadlinesActivity.class, next()).setup().get();
		final PullToRefreshListView pull = (PullToRefreshListView) list.findViewById(R.id.lv_content);
		waitFor(() -> rows(pull.getRefreshableView()).getCount() == 2);
		// Clears earlier toasts so the null check at the end sees only what the refresh shows.
		ShadowToast.reset();
		// Starts a refresh the way a pull-down would, which runs the list's refresh listener.
		pull.setRefreshing();
		waitFor(() -> !pull.isRefreshing());
		// The count stays at 2 rather than 4, so a refresh replaces the first page instead of
		// appending to it. No toast appeared during the refresh.
		assertEquals(2, rows(pull.getRefreshableView()).getCount());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aDetailOpenedByIdSharesAndShowsMoreComments() throws Exception {
		// Opens the detail screen by id alone, so the screen has to fetch the article itself.
		NavigationUtils.toTodayNewsDetailUI(RuntimeEnvironment.getApplication(), 31);
		EveryDayHeadlinesDetailActivity detail = Robolectric.buildActivity(EveryDayHeadlinesDetailActivity.class, next()).setup().get();
		final ListView comments = (ListView) detail.findViewById(R.id.pull_refresh_list);
		waitFor(() -> rows(comments).getCount() == 1);
		// The share click comes before the toast reset, so any toast the share leaves cannot
		// satisfy the wait below.
		detail.findViewById(R.id.btn_share).performClick();
		ShadowToast.reset();
		detail.findViewById(R.id.tv_check_more).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		// The canned answer has no further comments, so "check more" ends in the no-data tip.
		assertEquals(detail.getString(R.string.tip_have_no_data), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void detailShowsTheArticleAndTakesAComment() throws Exception {
		// Saves a user with uid 7 before the screen opens, so the comment below is sent while a
		// user is stored.
		User u = new User();
		u.setUid(7);
		DataUtils.saveUser(u, RuntimeEnvironment.getApplication());
		// The Invitation carries only id 31, so the author name checked at 95 must come from the
		// screen's own load, not from this object.
		Invitation inv = new Gson().fromJson("{\"id\": 31}", Invitation.class);
		NavigationUtils.toTodayNewsDetailUI(RuntimeEnvironment.getApplication(), inv);
		final EveryDayHeadlinesDetailActivity detail = Robolectric.buildActivity(EveryDayHeadlinesDetailActivity.class, next()).setup().get();
		final ListView comments = (ListView) detail.findViewById(R.id.pull_refresh_list);
		waitFor(() -> rows(comments).getCount() == 1);
		assertEquals("Editor Wang", ((TextView) detail.findViewById(R.id.tv_account)).getText().toString());

		((EditText) detail.findViewById(R.id.et_input)).setText("Joining in");
		detail.findViewById(R.id.tv_send).performClick();
		// Sending adds the new comment to the list, taking it from 1 row to 2.
		waitFor(() -> rows(comments).getCount() == 2);
		assertEquals(detail.getString(R.string.tip_commont_on_success), ShadowToast.getTextOfLatestToast());
		// The new comment appears at position 0, above the existing one.
		assertEquals("Joining in", ((TextView) rows(comments).getView(0, null, comments).findViewById(R.id.tv_desc)).getText().toString());
	}
}
