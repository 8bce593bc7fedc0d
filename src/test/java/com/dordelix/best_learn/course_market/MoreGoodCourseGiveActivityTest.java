/*
 * Tests the praise list for user 7 against cm-good-course.json: the screen is built straight from
 * an explicit intent, lists two courses, narrows to one through its search box, and then takes a
 * praise on that row. Each wait reads the count from the adapter of the PullToRefreshListView's
 * inner list, so the search must replace the rows rather than add to them.
 */
package com.dordelix.best_learn.course_market;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreGoodCourseGiveActivityTest extends CmSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("cm-good-course.json");
	}

	@Test
	public void listsSearchesAndPraisesACourse() throws Exception {
		login(7, "lily");
		// setup() runs create, start and resume, so the list load has begun before the first wait.
		MoreGoodCourseGiveActivity screen = Robolectric.buildActivity(MoreGoodCourseGiveActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MoreGoodCourseGiveActivity.class)).setup().get();
		final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lv_content)).getRefreshableView();
		waitFor(() -> rows(list).getCount() == 2);

		((EditText) screen.findViewById(R.id.et_search)).setText("Chess club");
		// The search reads the typed text at click time, so the text is set before the tap.
		screen.findViewById(R.id.imv_search).performClick();
		waitFor(() -> rows(list).getCount() == 1);
		View row = rows(list).getView(0, null, new FrameLayout(screen));
		assertEquals("Chess club", ((TextView) row.findViewById(R.id.tv_video_name)).getText().toString());

		// The praise count view doubles as the praise button.
		row.findViewById(R.id.tv_praise_num).performClick();
		waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
		// A fresh row is taken from the adapter so the check reads the adapter's current data
		// rather than the view that was clicked.
		row = rows(list).getView(0, null, new FrameLayout(screen));
		assertEquals("6", ((TextView) row.findViewById(R.id.tv_praise_num)).getText().toString());
	}
}
