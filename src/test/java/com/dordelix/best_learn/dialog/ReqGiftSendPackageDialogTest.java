/*
 * Goes from a course package into the choose screen and through the gift address dialog, using the
 * dlg-choose.json server and a logged-in user. The dialog's sure button checks the phone field
 * before it closes. Once the dialog closes, the choose screen carries on toward payment. The
 * second test builds the dialog on its own in its contact-only form.
 */
package com.dordelix.best_learn.dialog;

import static com.dordelix.best_learn.dialog.DialogTestSupport.host;
import static com.dordelix.best_learn.dialog.DialogTestSupport.login;
import static com.dordelix.best_learn.dialog.DialogTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.course_market.ThreeGoodCourseChooseActivity;
import com.dordelix.best_learn.pojo.CoursePackage;
import com.dordelix.best_learn.util.NavigationUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A gift package ("赠送" in its name) asks where to send the gift before paying; the phone must be 11 digits. */
@RunWith(RobolectricTestRunner.class)
public class ReqGiftSendPackageDialogTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("dlg-choose.json");
	}

	@Test
	public void theGiftAddressIsCheckedThenPaymentGoesOn() throws Exception {
		login("4");
		CoursePackage pack = new CoursePackage();
		pack.setId(3);
		// The gift marker in the name is what makes apply open ReqGiftSendPackageDialog rather
		// than go straight to payment.
		pack.setName("Spring set 赠送");
		NavigationUtils.toThreeGoodCourseChooseUI(host(), pack);
		final ThreeGoodCourseChooseActivity choose = open(ThreeGoodCourseChooseActivity.class);
		// The grid has no adapter until the goods arrive, so the adapter is checked for null
		// before getCount.
		waitFor(() -> ((AdapterView<?>) choose.findViewById(R.id.gv_good_result)).getAdapter() != null
				&& ((AdapterView<?>) choose.findViewById(R.id.gv_good_result)).getAdapter().getCount() == 1);
		choose.findViewById(R.id.tv_apply).performClick();
		Dialog gift = ShadowDialog.getLatestDialog();
		assertEquals(ReqGiftSendPackageDialog.class, gift.getClass());

		((EditText) gift.findViewById(R.id.et_contact_name)).setText("Ann");
		((EditText) gift.findViewById(R.id.et_contact_type)).setText("12345");
		((EditText) gift.findViewById(R.id.et_contact_address)).setText("Hill road 3");
		// Name and address are filled but the phone has five digits, so sure must show the phone
		// toast and leave the dialog up.
		gift.findViewById(R.id.tv_sure).performClick();
		assertEquals("请填写正确的11位手机号码!", ShadowToast.getTextOfLatestToast());
		assertTrue(gift.isShowing());

		((EditText) gift.findViewById(R.id.et_contact_type)).setText("13800000000");
		// With an 11-digit phone the same button must close the dialog.
		gift.findViewById(R.id.tv_sure).performClick();
		assertFalse(gift.isShowing());
		// on to the payment, which first wants the courses chosen
		assertEquals(choose.getString(R.string.tip_choose_your_relate_course), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theContactOnlyDialogHidesTheSizePicker() throws Exception {
		// true selects the contact-only form: it has its own title, no size picker, and the
		// contact fields stay visible.
		ReqGiftSendPackageDialog contact = new ReqGiftSendPackageDialog(host(), true);
		contact.show();
		assertEquals("联系人详情", ((TextView) contact.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(View.GONE, contact.findViewById(R.id.rl_choose_size).getVisibility());
		assertEquals(View.VISIBLE, contact.findViewById(R.id.et_contact_name).getVisibility());
	}
}
