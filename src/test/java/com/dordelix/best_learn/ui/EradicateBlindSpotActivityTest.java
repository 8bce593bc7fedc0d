/*
 * Drives the blind-spot search screen, opened after login with knowledge_id 11, using data from
 * ui-blind-spot.json. The screen asks for a knowledge point and a teacher through AlertDialog
 * pickers. pick waits for the dialog with the expected title, taps an item and confirms. The first
 * test checks the incomplete-form toast, fills both fields, searches and downloads the one paper
 * found. The second test switches to a knowledge point that has no teachers. The teacher tap then
 * answers with a retry toast and the form counts as incomplete again.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dordelix.best_learn.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Nothing in the app opens this screen: it is opened with the extra it reads ("knowledge_id"). */
@RunWith(RobolectricTestRunner.class)
public class EradicateBlindSpotActivityTest extends StartSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("ui-blind-spot.json");
	}

	@Test
	public void pickKnowledgeAndTeacherThenSearchAndDownloadAPaper() throws Exception {
		login();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EradicateBlindSpotActivity.class).putExtra("knowledge_id", "11");
		EradicateBlindSpotActivity screen = Robolectric.buildActivity(EradicateBlindSpotActivity.class, intent).setup().get();
		// Submitting before either field is chosen shows the complete-information prompt.
		screen.findViewById(R.id.tv_sure).performClick();
		assertEquals(screen.getString(R.string.tip_complete_information), ShadowToast.getTextOfLatestToast());

		// Item 1 is Decimals, the point that has a teacher. Item 0 is Fractions, which has none in
		// this data.
		pick(screen.getString(R.string.tip_oto_choose_knowledge_point), 1);
		assertEquals("Decimals", ((TextView) screen.findViewById(R.id.tv_knowledge)).getText().toString());
		screen.findViewById(R.id.tv_teacher).performClick();
		pick(screen.getString(R.string.tip_oto_choose_teacher), 0);
		// The teacher label is the teacher-code string followed by the code, school and name,
		// joined with " - ".
		assertEquals(screen.getString(R.string.tip_oto_teacher_code) + "21 - North School - Ms Wu", ((TextView) screen.findViewById(R.id.tv_teacher)).getText().toString());

		screen.findViewById(R.id.tv_sure).performClick();
		ExpandableListView papers = screen.findViewById(R.id.lv_result);
		waitFor(() -> papers.getExpandableListAdapter() != null && papers.getExpandableListAdapter().getGroupCount() == 1);
		View row = papers.getExpandableListAdapter().getGroupView(0, false, null, papers);
		assertEquals("Fractions drill", ((TextView) row.findViewById(R.id.tv_examination)).getText().toString());
		row.findViewById(R.id.tv_download).performClick();
		waitFor(() -> screen.getString(R.string.tip_oto_download_paper_success).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aKnowledgePointWithoutTeachersAsksForATeacherAgain() throws Exception {
		login();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EradicateBlindSpotActivity.class).putExtra("knowledge_id", "11");
		EradicateBlindSpotActivity screen = Robolectric.buildActivity(EradicateBlindSpotActivity.class, intent).setup().get();
		// No tap comes before this pick, so the knowledge picker appears as soon as the screen
		// starts.
		pick(screen.getString(R.string.tip_oto_choose_knowledge_point), 1);
		screen.findViewById(R.id.tv_teacher).performClick();
		pick(screen.getString(R.string.tip_oto_choose_teacher), 0);

		// Only Decimals has a teacher: after picking Fractions the teacher list comes back empty.
		screen.findViewById(R.id.tv_knowledge).performClick();
		pick(screen.getString(R.string.tip_oto_choose_knowledge_point), 0);
		screen.findViewById(R.id.tv_teacher).performClick();
		// An empty teacher list is reported with a toast instead of a picker.
		waitFor(() -> screen.getString(R.string.tip_oto_no_relate_teacher_try_again).equals(ShadowToast.getTextOfLatestToast()));
		screen.findViewById(R.id.tv_sure).performClick();
		// The teacher chosen earlier no longer counts after the knowledge point changes, so
		// submitting reports incomplete information again.
		assertEquals(screen.getString(R.string.tip_complete_information), ShadowToast.getTextOfLatestToast());
	}

	/** Waits for the picker with this title, taps the item and confirms. */
	private static void pick(String title, int item) throws Exception {
		// Matching the title keeps a picker that is still showing, or one with a different title,
		// from being taken for the one wanted. String.valueOf turns a null title into "null",
		// which never matches.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(item);
		// clickOnItem selects the row. The positive button then confirms the choice.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}
}
