/*
 * Exercises the downloaded-papers screen for user 7, using data from ui-papers.json. The test
 * waits until the knowledge tab shows two groups and checks the first paper's name. It then
 * removes that paper through its tv_check view. After the removal it expects a new adapter holding
 * one group, plus the removal toast. Finally, switching to the unit tab is expected to give group
 * 0 two children.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadTestParperActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("ui-papers.json");
	}

	@Test
	public void papersByTabAndDeleteReloads() throws Exception {
		User user = new User();
		user.setUid(7);
		// Only the uid is set on the saved user; it is the one field this screen's requests are
		// expected to need.
		DataUtils.saveUser(user, RuntimeEnvironment.getApplication());
		final DownloadTestParperActivity screen = Robolectric.buildActivity(DownloadTestParperActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), DownloadTestParperActivity.class)).setup().get();
		final ExpandableListView papers = screen.findViewById(R.id.lv_result);
		waitFor(() -> papers.getExpandableListAdapter() != null && papers.getExpandableListAdapter().getGroupCount() == 2);
		// Keeps the current adapter so the later wait can detect a reload by identity, not just by
		// the group count.
		ExpandableListAdapter knowledge = papers.getExpandableListAdapter();
		View first = knowledge.getGroupView(0, false, null, papers);
		assertEquals("Fractions check", ((TextView) first.findViewById(R.id.tv_examination)).getText().toString());

		first.findViewById(R.id.tv_check).performClick();
		// The reload is expected to set a fresh adapter with one group. An adapter updated in
		// place would fail the identity half of the check.
		waitFor(() -> papers.getExpandableListAdapter() != knowledge && papers.getExpandableListAdapter().getGroupCount() == 1);
		assertEquals(screen.getString(R.string.tip_remove_paper_success), ShadowToast.getTextOfLatestToast());

		// The unit tab adds each group's first tip as one more paper.
		screen.findViewById(R.id.tv_unit_paper).performClick();
		// Group 0 is expected to gain a second child on the unit tab, the tip counted as an extra
		// paper.
		waitFor(() -> papers.getExpandableListAdapter().getChildrenCount(0) == 2);
	}
}
