/*
 * Tests the appeal screens against the appeal data. The list screen loads two appeals for user 7,
 * and a refresh that brings nothing new shows a toast and keeps the rows. The answer screen
 * rejects an empty reply. Once a reply is filled in, it finishes with RESULT_OK and a success
 * toast. Only the first test saves a user.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The promise appeals: the list with its paging, and answering one. */
@RunWith(RobolectricTestRunner.class)
public class AppealListActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("ui-appeal.json");
	}

	@Test
	public void listsTheAppealsAndSaysWhenNoMoreCome() throws Exception {
		User u = new User();
		u.setUid(7);
		DataUtils.saveUser(u, RuntimeEnvironment.getApplication());
		AppealListActivity list = Robolectric.buildActivity(AppealListActivity.class).setup().get();
		// The rows live in the PullToRefreshListView's inner ListView.
		final PullToRefreshListView ptr = (PullToRefreshListView) list.findViewById(R.id.pull_refresh_list);
		final ListView lv = ptr.getRefreshableView();
		// Loading is asynchronous, so the test waits for an adapter to be set before counting.
		waitFor(() -> rows(lv) != null);
		assertEquals(2, rows(lv).getCount());
		// Row 1 is built with lv as its parent, and its result field must read Fixed.
		assertEquals("Fixed", ((TextView) rows(lv).getView(1, null, lv).findViewById(R.id.tv_appeal_result)).getText().toString());

		// onRefresh is called directly. With no more appeals in the data, the screen shows the
		// no-more toast and the count stays at 2.
		list.onRefresh(ptr);
		waitFor(() -> list.getString(R.string.tip_no_conplaints).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, rows(lv).getCount());
	}

	@Test
	public void answeringNeedsAReply() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppealDealActivity.class);
		// appealId is passed as a string, and appealContent is shown as given.
		intent.putExtra("appealId", "61");
		intent.putExtra("appealContent", "The reading task was done");
		AppealDealActivity deal = Robolectric.buildActivity(AppealDealActivity.class, intent).setup().get();
		assertEquals("The reading task was done", ((TextView) deal.findViewById(R.id.tv_appeal_content)).getText().toString());
		// With the reply empty, clicking rl_main stops at the not-null toast.
		deal.findViewById(R.id.rl_main).performClick();
		assertEquals(deal.getString(R.string.tip_Reply_notnull), ShadowToast.getTextOfLatestToast());

		((EditText) deal.findViewById(R.id.et_appeal_reply)).setText("Checked, it was done");
		deal.findViewById(R.id.rl_main).performClick();
		// Finishing is awaited because the answer completes after the click returns.
		waitFor(deal::isFinishing);
		assertEquals(deal.getString(R.string.tip_resolve_apply_success), ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(deal).getResultCode());
	}
}
