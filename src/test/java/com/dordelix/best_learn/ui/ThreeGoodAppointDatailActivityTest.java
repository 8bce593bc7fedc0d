/*
 * Walks the appointment flow from the summary screen for element 12. Clicking the first element
 * row opens the detail screen, and its form is submitted three times. A target equal to the
 * current count is refused with a toast, and so is a missing coin amount. A higher target with
 * coins and a chosen award finishes the screen. Appointment management's first tab should then
 * list one pending row with the expected course and element.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.course_market.AppointManageActivity;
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
public class ThreeGoodAppointDatailActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("ui-appoint.json");
	}

	@Test
	public void appointmentNeedsAHigherTargetAndCoinsThenIsManaged() throws Exception {
		UiSupport.login(1, "3");
		// Opened from the element's row on the summary screen.
		NavigationUtils.toThreeGoodAppointActivity(RuntimeEnvironment.getApplication(), 12);
		// Each screen is built from the intent the previous step recorded, so its extras are the
		// ones the app itself sets.
		ThreeGoodAppointActivity summary = Robolectric.buildActivity(ThreeGoodAppointActivity.class, UiSupport.nextStarted()).setup().get();
		final ListView elements = (ListView) summary.findViewById(R.id.lv1);
		waitFor(() -> elements.getAdapter() != null);
		// Rendering the row and clicking it runs the adapter's click handler, which records the
		// detail screen's intent.
		elements.getAdapter().getView(0, null, elements).performClick();
		final ThreeGoodAppointDatailActivity screen = Robolectric.buildActivity(ThreeGoodAppointDatailActivity.class, UiSupport.nextStarted()).setup().get();
		// The current count is 2, which is why a target of 2 is refused below.
		assertEquals("目前2个优", ((TextView) screen.findViewById(R.id.tv_get_num)).getText().toString());

		((EditText) screen.findViewById(R.id.edt_excellent_num)).setText("2");
		screen.findViewById(R.id.btn_appoint).performClick();
		// The target must be greater than the current count, and 2 is not greater than 2.
		assertEquals("请填写大于目前的得优个数", ShadowToast.getTextOfLatestToast());

		((EditText) screen.findViewById(R.id.edt_excellent_num)).setText("5");
		// The award row opens a choice dialog, and picking its first item leaves the coins as the
		// only thing the next refusal is about.
		screen.findViewById(R.id.rl_award).performClick();
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
		screen.findViewById(R.id.btn_appoint).performClick();
		assertEquals("请填写大于0的星币数", ShadowToast.getTextOfLatestToast());

		((EditText) screen.findViewById(R.id.edt_coins_num)).setText("20");
		// With target 5 above 2 and 20 coins the form is accepted, and the screen finishes once
		// the server answers.
		screen.findViewById(R.id.btn_appoint).performClick();
		waitFor(() -> screen.isFinishing());
		assertEquals("约定已完成!", ShadowToast.getTextOfLatestToast());

		// The new appointment is pending in appointment management, with its course and element.
		NavigationUtils.toAppointManageActivity(RuntimeEnvironment.getApplication());
		final AppointManageActivity manage = Robolectric.buildActivity(AppointManageActivity.class, UiSupport.nextStarted()).setup().get();
		// The first fragment has no view until it is attached, so the test waits before looking up
		// its list.
		waitFor(() -> manage.mFragments.get(0).getView() != null);
		final ListView pending = ((PullToRefreshListView) manage.mFragments.get(0).getView().findViewById(R.id.lv_content)).getRefreshableView();
		// The pending list loads asynchronously, and one row is expected for the appointment just
		// made.
		waitFor(() -> rows(pending).getCount() == 1);
		View row = rows(pending).getView(0, null, pending);
		assertEquals("Primary maths", ((TextView) row.findViewById(R.id.tv_course)).getText().toString());
		assertEquals("Kindness", ((TextView) row.findViewById(R.id.tv_element)).getText().toString());
	}
}
