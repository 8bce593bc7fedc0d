/*
 * Tests screens opened as their callers open them, through NavigationUtils or a plain
 * startActivity with extras, after the class-wide cm-new.json server and a login() before each
 * test. Loading screens wait for their list rows and read the fixture's texts. Send screens are
 * checked by waiting for the screen to finish and then reading the latest toast, or a result, a
 * static flag or the next started intent. Handed screens must show the object or extras passed in,
 * and the video test registers a frame for a temporary file before the publish screen opens.
 */
package com.dordelix.best_learn.course_market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.photopicker.PhotoPickerActivity;
import com.dordelix.best_learn.pojo.Book;
import com.dordelix.best_learn.pojo.TrainLesson;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.ui.MapViewActivity;
import com.dordelix.best_learn.ui.ThreeGoodGroupCommentActivity;
import com.dordelix.best_learn.util.NavigationUtils;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Growth time, trip comments, bound organisations, feedback, reading notes, group comment, handed screens and video publishing: opened as their callers open them, showing what they are handed or load. */
@RunWith(RobolectricTestRunner.class)
public class NewScreensTest extends CmScreenTestSupport {

	/**
	 * JUnit runs this once before any test, so every test reads the same fixture.
	 */
	@BeforeClass
	public static void data() throws Exception {
		startServer("cm-new.json");
	}

	/**
	 * Runs before each test, so every screen opens for a logged-in user.
	 */
	@Before
	public void user() {
		login();
	}

	@Test
	public void growthTimeListsAndExchangeRecordsLoad() throws Exception {
		MoreGrowthTimeActivity more = open(c -> NavigationUtils.toMoreGrowthTimeActivity(c));
		AbsListView videos = list(more, R.id.lv_content);
		waitFor(() -> rows(videos) == 2);
		assertEquals("First steps", ((TextView) row(videos, 0).findViewById(R.id.tv_name)).getText().toString());

		// Two screens are opened in turn within one test, each checked against its own list.
		GrowthTimeExchangeRecordActivity record = open(c -> NavigationUtils.toGrowthTimeExchangeRecordActivity(c));
		AbsListView records = list(record, R.id.lv_content);
		waitFor(() -> rows(records) == 1);
		// The record text joins the video's name and the exchanged amount from the fixture.
		assertEquals("First steps 兑换5星币", ((TextView) row(records, 0).findViewById(R.id.tv_content)).getText().toString());
	}

	@Test
	public void tripCommentsAndBoundOrganisationsLoad() throws Exception {
		// The number 6 is passed straight to the comment screen, which loads the one comment the
		// fixture gives.
		FamilyTripMoreCommentActiviy comments = open(c -> NavigationUtils.toFamilyTripMoreCommentActiviy(c, 6));
		AbsListView list = list(comments, R.id.lv_content);
		waitFor(() -> rows(list) == 1);
		assertEquals("Ann", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());

		HaveBindOrgActivity orgs = open(c -> NavigationUtils.toHaveBindOrgActivity(c));
		AbsListView orgList = list(orgs, R.id.listview);
		waitFor(() -> rows(orgList) == 2);
		assertEquals("Art Club", ((TextView) row(orgList, 1).findViewById(R.id.tv_org_name)).getText().toString());
	}

	@Test
	public void feedbackNeedsTextThenIsSent() throws Exception {
		CourseUserFeedbackActivity feedback = open(c -> NavigationUtils.toCourseUserFeedbackActivity(c));
		// Submitting with empty text must only show the toast, asserted at once with no wait.
		feedback.findViewById(R.id.btn_submit).performClick();
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		((EditText) feedback.findViewById(R.id.et_content)).setText("Nice app");
		feedback.findViewById(R.id.btn_submit).performClick();
		// The screen finishes only after the send returns, so the toast is read after this wait.
		waitFor(feedback::isFinishing);
		assertEquals("反馈成功,谢谢!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void readingNotesShowAWrittenNoteOrSendANewOne() throws Exception {
		// The book arrives with a readInspiration, so the screen must show that note and hide the
		// submit button.
		Book read = new Gson().fromJson("{\"id\":5,\"name\":\"Charlotte's Web\",\"readInspiration\":{\"id\":2,\"content\":\"Loved it\"}}", Book.class);
		EditReadingsActivity shown = open(c -> NavigationUtils.toEditReadingUI(c, 8, read));
		assertEquals("Loved it", text(shown, R.id.et_content));
		assertEquals(View.GONE, shown.findViewById(R.id.btn_submit).getVisibility());

		// With no readInspiration the screen is editable and the note typed below is sent.
		Book unread = new Gson().fromJson("{\"id\":6,\"name\":\"Matilda\"}", Book.class);
		EditReadingsActivity edit = open(c -> NavigationUtils.toEditReadingUI(c, 8, unread));
		assertEquals("Matilda", text(edit, R.id.tv_name));
		((EditText) edit.findViewById(R.id.et_content)).setText("Funny");
		edit.findViewById(R.id.btn_submit).performClick();
		waitFor(edit::isFinishing);
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void groupCommentSendsTheParentsCommentOnTheHandedChild() throws Exception {
		User child = new User();
		child.setUid(2);
		child.setPetName("Lily");
		// The child travels as a serializable User under "user", so the screen shows the pet name
		// and sends for uid 2.
		ThreeGoodGroupCommentActivity comment = open(c -> c.startActivity(new Intent(c, ThreeGoodGroupCommentActivity.class).putExtra("user", child)));
		assertEquals("Lily", text(comment, R.id.tv_name));
		((EditText) comment.findViewById(R.id.et_content)).setText("Kind to friends");
		comment.findViewById(R.id.btn_submit).performClick();
		waitFor(comment::isFinishing);
		// The static flag is set on a successful send; MineScreensTest resets it before its own
		// evaluation test.
		assertTrue(ThreeGoodGroupCommentActivity.isEvaluateSuccess);
	}

	@Test
	public void handedScreensShowWhatTheyAreGiven() throws Exception {
		MapViewActivity map = open(c -> c.startActivity(new Intent(c, MapViewActivity.class).putExtra("address", "5 Music Road")));
		assertEquals("5 Music Road", text(map, R.id.tv_address));

		TrainLesson lesson = new Gson().fromJson("{\"id\":3,\"name\":\"Summer camp\",\"price\":99.0}", TrainLesson.class);
		ThreeGoodActivityDetail detail = open(c -> NavigationUtils.toThreeGoodSNDetailUI(c, lesson));
		assertEquals("Summer camp", text(detail, R.id.tv_course_name));

		// The 1 passed here must become the pager's current page.
		FamilySelfAssessModelActivity model = open(c -> NavigationUtils.toFamilySelfAssessModelActivity(c, 1));
		assertEquals(1, ((ViewPager) model.findViewById(R.id.viewpager)).getCurrentItem());

		// The extras turn on the camera entry and select mode 1; confirming with no photo chosen
		// must still answer RESULT_OK.
		PhotoPickerActivity picker = open(c -> c.startActivity(new Intent(c, PhotoPickerActivity.class).putExtra("is_show_camera", true).putExtra("select_mode", 1)));
		assertEquals("拍照", text(picker, R.id.tv_right));
		picker.findViewById(R.id.btn_confirm).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
	}

	@Test
	public void publishVideoUploadsCoverAndVideoThenReturnsToTheHomework() throws Exception {
		File video = File.createTempFile("clip", ".mp4");
		// Only the file's path is used, so three bytes are enough.
		Files.write(video.toPath(), new byte[] {1, 2, 3});
		Bitmap frame = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		// The frame must be registered before the screen opens, so a cover image exists when the
		// screen reads it.
		ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, frame); // the frame that getFrameAtTime() gives here
		PublishCzTimePicActivity publish = open(c -> c.startActivity(new Intent(c, PublishCzTimePicActivity.class).putExtra("url", video.getPath()).putExtra("type", 15)));
		publish.findViewById(R.id.btn_submit).performClick();
		waitFor(publish::isFinishing);
		// After finishing, the screen must start AssignmentActivity with the uploaded path under
		// "houtUrl".
		Intent back = nextStarted();
		assertEquals(AssignmentActivity.class.getName(), back.getComponent().getClassName());
		assertTrue(back.getStringExtra("houtUrl").contains("up/file1"));
	}
}
