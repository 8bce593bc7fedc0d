/*
 * Tests the screen opened by toFundChangeUI for user 7 against cm-mingxi.json. Its first tab must
 * list the two flower records, with the first row's content from the fixture. A tap on the coins
 * tab must then empty the same ListView and show the no-records toast, so switching tabs clears
 * the old rows rather than keeping them.
 */
package com.dordelix.best_learn.course_market;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.util.NavigationUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MingXiNewActivityTest extends CmSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("cm-mingxi.json");
	}

	@Test
	public void showsTheFlowerRecordsThenTheEmptyCoinTab() throws Exception {
		login(7, "lily");
		NavigationUtils.toFundChangeUI(RuntimeEnvironment.getApplication());
		MingXiNewActivity screen = openStarted(MingXiNewActivity.class);
		final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lv_content)).getRefreshableView();
		waitFor(() -> rows(list).getCount() == 2);
		// The first row is rebuilt through the adapter with a throwaway parent, so its text is
		// read without any layout pass.
		TextView content = (TextView) rows(list).getView(0, null, new FrameLayout(screen)).findViewById(R.id.tv_content);
		assertEquals("Homework reward", content.getText().toString());

		screen.findViewById(R.id.rl_coins).performClick();
		// The same list serves both tabs, so a count of 0 shows that the two flower rows were
		// dropped on switching.
		waitFor(() -> rows(list).getCount() == 0);
		assertEquals("抱歉,暂无记录!", ShadowToast.getTextOfLatestToast());
	}
}
