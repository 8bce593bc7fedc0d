/*
 * Opens the study slab order screen after login. Once the list has rows, it checks that there is
 * exactly one and that its name is the expected course.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;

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

@RunWith(RobolectricTestRunner.class)
public class MyStudySlabActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("ui-young.json");
	}

	@Test
	public void listsTheUnusedStudySlabOrders() throws Exception {
		UiSupport.login(1, "3");
		NavigationUtils.toMyStudySlabActivity(RuntimeEnvironment.getApplication());
		MyStudySlabActivity screen = Robolectric.buildActivity(MyStudySlabActivity.class, UiSupport.nextStarted()).setup().get();
		final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lv_content)).getRefreshableView();
		// Waiting for any row and then asserting exactly one reports a wrong count as a failed
		// assertion.
		waitFor(() -> rows(list).getCount() > 0);

		assertEquals(1, rows(list).getCount());
		// The FrameLayout parent gives getView a context to inflate the row with.
		TextView name = (TextView) rows(list).getView(0, null, new FrameLayout(screen)).findViewById(R.id.tv_name);
		assertEquals("Robot club", name.getText().toString());
	}
}
