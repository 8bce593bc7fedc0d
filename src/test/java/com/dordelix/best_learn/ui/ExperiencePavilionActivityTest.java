/*
 * Tests the experience-pavilion search, the joined list and the requirement form, using data from
 * ui-pavilion.json. The search tests first store one province (id 19) through XUtilsDBManager so
 * the province picker has an entry to choose. The first test checks the missing-province prompt,
 * searches, and then opens the joined list. The join test taps the first result's operation view
 * twice and expects two toasts. Afterwards only the other pavilion should remain. The form test
 * fills its fields one at a time, checking each missing-field toast, and expects the form to
 * finish with a success toast.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.pojo.ShengFenModel;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.XUtilsDBManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Experience pavilions: search by region, the joined ones, and a course requirement. */
@RunWith(RobolectricTestRunner.class)
public class ExperiencePavilionActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("ui-pavilion.json");
	}

	@Test
	public void searchesAProvinceAndOpensTheJoinedOnes() throws Exception {
		ShengFenModel gd = new ShengFenModel();
		gd.setProvinceid(19);
		gd.setProvincename("广东");
		// Writes the province into the local database before the screen starts, so it is there
		// when the picker loads.
		XUtilsDBManager.createDBUtils(RuntimeEnvironment.getApplication()).saveAll(java.util.Collections.singletonList(gd));
		ExperiencePavilionActivity pavilion = Robolectric.buildActivity(ExperiencePavilionActivity.class).setup().get();
		pavilion.findViewById(R.id.tv_sure).performClick();
		// Without a chosen province, the search reports the province prompt instead of sending a
		// request.
		assertEquals(pavilion.getString(R.string.tip_please_input_your_province), ShadowToast.getTextOfLatestToast());

		pavilion.findViewById(R.id.tv_province).performClick();
		// A ProgressDialog is also an AlertDialog, so it is ruled out explicitly. Otherwise a
		// loading dialog could be taken for the province list.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof AlertDialog && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog provinces = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(provinces).clickOnItem(0);
		// clickOnItem only selects the item, so the dialog is dismissed by hand before searching.
		provinces.dismiss();
		pavilion.findViewById(R.id.tv_sure).performClick();
		final ListView result = (ListView) pavilion.findViewById(R.id.lv_result);
		waitFor(() -> result.getAdapter() != null);
		// The search for the stored province is expected to return two pavilions, with Riverside
		// first.
		assertEquals(2, result.getAdapter().getCount());
		assertEquals("Riverside Pavilion", ((TextView) result.getAdapter().getView(0, null, result).findViewById(R.id.tv_name)).getText().toString());

		pavilion.findViewById(R.id.tv_more).performClick();
		// tv_more starts the joined-pavilions screen. Its intent is taken from this activity's
		// started queue.
		Intent joined = shadowOf(pavilion).getNextStartedActivity();
		ExperiencePavilionJoinedActivity mine = Robolectric.buildActivity(ExperiencePavilionJoinedActivity.class, joined).setup().get();
		final ListView list = (ListView) mine.findViewById(R.id.lv_result);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Riverside Pavilion", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_name)).getText().toString());
	}

	@Test
	public void joiningAPavilionTwiceRemovesOnlyThatOne() throws Exception {
		User u = new User();
		u.setUid(7);
		DataUtils.saveUser(u, RuntimeEnvironment.getApplication());
		ShengFenModel gd = new ShengFenModel();
		gd.setProvinceid(19);
		gd.setProvincename("广东");
		XUtilsDBManager.createDBUtils(RuntimeEnvironment.getApplication()).saveAll(java.util.Collections.singletonList(gd));
		ExperiencePavilionActivity pavilion = Robolectric.buildActivity(ExperiencePavilionActivity.class).setup().get();
		pavilion.findViewById(R.id.tv_province).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof AlertDialog && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog provinces = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(provinces).clickOnItem(0);
		provinces.dismiss();
		pavilion.findViewById(R.id.tv_sure).performClick();
		final ListView result = (ListView) pavilion.findViewById(R.id.lv_result);
		waitFor(() -> result.getAdapter() != null);

		View join = result.getAdapter().getView(0, null, result).findViewById(R.id.tv_operation);
		// Counting toasts, rather than reading the latest text, makes the wait cover the outcome
		// of both taps and not just the first.
		final int toasts = ShadowToast.shownToastCount();
		join.performClick();
		join.performClick();
		waitFor(() -> ShadowToast.shownToastCount() == toasts + 2);
		assertEquals(1, result.getAdapter().getCount());
		// After the two taps only the second pavilion remains, so Hill Pavilion moves to row 0.
		assertEquals("Hill Pavilion", ((TextView) result.getAdapter().getView(0, null, result).findViewById(R.id.tv_name)).getText().toString());
	}

	@Test
	public void requirementNeedsEveryFieldThenIsSubmitted() throws Exception {
		User u = new User();
		u.setUid(7);
		DataUtils.saveUser(u, RuntimeEnvironment.getApplication());
		ExperiencePavilionRequirementActivity form = Robolectric.buildActivity(ExperiencePavilionRequirementActivity.class).setup().get();
		((EditText) form.findViewById(R.id.et_content)).setText("Weekend robotics class");
		// With only the content set, the first missing field reported is the time; the class type
		// is reported next.
		form.findViewById(R.id.tv_more).performClick();
		assertEquals(form.getString(R.string.tip_please_choose_your_require_time), ShadowToast.getTextOfLatestToast());
		((TextView) form.findViewById(R.id.tv_time)).setText("2024-5-1");
		form.findViewById(R.id.tv_more).performClick();
		assertEquals(form.getString(R.string.tip_please_choose_your_class_type), ShadowToast.getTextOfLatestToast());

		form.findViewById(R.id.tv_type).performClick();
		// Item 1 of the type dialog is expected to show the interest-classes label.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(form.getString(R.string.tip_interest_classes), ((TextView) form.findViewById(R.id.tv_type)).getText().toString());
		form.findViewById(R.id.tv_more).performClick();
		// Submitting is asynchronous, so the test waits until the form is finishing before reading
		// the success toast.
		waitFor(form::isFinishing);
		assertEquals(form.getString(R.string.tip_submit_success), ShadowToast.getTextOfLatestToast());
	}
}
