/*
 * Drives the open-course detail screen against a mock server loaded from cm-open-course.json. The
 * first test checks the course description and the comment list that load for an advertised
 * course. It then checks that sending an empty comment is refused with a toast and that a typed
 * comment is added to the list. The second test opens the same activity through the other
 * navigation call and checks that a comment can still be posted there.
 */
package com.dordelix.best_learn.course_market;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.Advertisement;
import com.dordelix.best_learn.util.NavigationUtils;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OpenCourseDetailActivityTest extends CmSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("cm-open-course.json");
	}

	@Test
	public void showsTheCommentsAndAddsOne() throws Exception {
		loginAtServer("13800000007", "secret1");
		// The desc field set here is the text later expected in tv_course_desc.
		Advertisement ad = new Gson().fromJson("{\"id\":12,\"name\":\"Drawing for beginners\",\"desc\":\"Lines and shapes\",\"accessCount\":40}", Advertisement.class);
		// The trailing 3 is passed as given; the second test uses toCourseVideoDetailUI, which
		// takes no such argument.
		NavigationUtils.toOpenCourseVideoDetailUI(RuntimeEnvironment.getApplication(), ad, 3);
		OpenCourseDetailActivity screen = openStarted(OpenCourseDetailActivity.class);
		final ListView comments = (ListView) screen.findViewById(R.id.mlv_result);
		// The comment list fills in after the screen is set up, so the test waits for an adapter
		// holding one comment before asserting.
		waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1);
		assertEquals("Lines and shapes", ((TextView) screen.findViewById(R.id.tv_course_desc)).getText().toString());

		screen.findViewById(R.id.tv_send).performClick();
		// An empty input is answered with this toast, so no comment is posted and the list still
		// holds the single loaded one.
		assertEquals("请填写评价内容再提交", ShadowToast.getTextOfLatestToast());

		((EditText) screen.findViewById(R.id.et_input)).setText("Very clear");
		screen.findViewById(R.id.tv_send).performClick();
		// Two rows means the typed comment joined the one loaded, whether the list was reloaded or
		// appended to.
		waitFor(() -> comments.getAdapter().getCount() == 2);
	}

	@Test
	public void aCourseOpenedWithoutTheOpenCourseTypeTakesAComment() throws Exception {
		loginAtServer("13800000007", "secret1");
		Advertisement ad = new Gson().fromJson("{\"id\":11,\"name\":\"Music at home\",\"accessCount\":30}", Advertisement.class);
		NavigationUtils.toCourseVideoDetailUI(RuntimeEnvironment.getApplication(), ad);
		OpenCourseDetailActivity screen = openStarted(OpenCourseDetailActivity.class);

		((EditText) screen.findViewById(R.id.et_input)).setText("Nice songs too");
		screen.findViewById(R.id.tv_send).performClick();
		final TextView total = (TextView) screen.findViewById(R.id.tv_active_comment_num);
		// The comment-count view getting any text is taken as the sign that the post has gone
		// through; the input is then expected to have been cleared.
		waitFor(() -> total.getText().length() > 0);
		assertEquals("", ((EditText) screen.findViewById(R.id.et_input)).getText().toString());
	}
}
