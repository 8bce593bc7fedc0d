/*
 * Opens the bind screen through NavigationUtils as user 1 and runs search and binding against the
 * fake mine data. An empty search is refused with a prompt toast. Searching for a name lists one
 * organisation, and its row has a bind button. Binding shows a dialog with the reward text, and
 * confirming it finishes the screen with result code 1111.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.util.NavigationUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnBindOrgActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("ui-mine.json");
	}

	@Test
	public void findsAnOrganisationAndBindsIt() throws Exception {
		UiSupport.login(1, "3");
		NavigationUtils.toNoBindOrgActivity(RuntimeEnvironment.getApplication());
		final UnBindOrgActivity screen = Robolectric.buildActivity(UnBindOrgActivity.class, UiSupport.nextStarted()).setup().get();
		// The search box is still empty, so the click only shows the prompt toast.
		screen.findViewById(R.id.imv_search).performClick();
		assertEquals("请输入机构或邀请码", ShadowToast.getTextOfLatestToast());

		((EditText) screen.findViewById(R.id.et_search)).setText("Sunny");
		screen.findViewById(R.id.imv_search).performClick();
		final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lv_content)).getRefreshableView();
		waitFor(() -> rows(list).getCount() == 1);
		// The row is rendered through the adapter, so its bind button carries the handler the
		// adapter attaches.
		View row = rows(list).getView(0, null, new FrameLayout(screen));
		assertEquals("Sunny Art School", ((TextView) row.findViewById(R.id.tv_org_name)).getText().toString());

		row.findViewById(R.id.btn_bind).performClick();
		// The dialog appears only after the bind request is answered, so the test polls until the
		// latest dialog is an AlertDialog.
		waitFor(() -> ShadowAlertDialog.getLatestDialog() instanceof AlertDialog);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Bound: 5 coins for you", ((TextView) dialog.findViewById(R.id.tv_get_flower)).getText().toString());
		dialog.findViewById(R.id.btn_sure).performClick();
		assertTrue(screen.isFinishing());
		// The confirmation sets result code 1111 before finishing, and a caller that started this
		// screen for a result receives it in onActivityResult.
		assertEquals(1111, shadowOf(screen).getResultCode());
	}
}
