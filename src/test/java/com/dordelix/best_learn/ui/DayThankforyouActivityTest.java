/*
 * Drives the daily-thanks screen under Robolectric, using the data loaded from ui-thanks.json. The
 * test saves a user and then checks the two validation toasts in order: the words are checked
 * first, then the recipient. It then picks a family member and a flower count from popups and
 * submits. toast reads the text of the newest toast. pick taps a button, finds the list inside the
 * latest popup window and simulates a tap on one row, so every selection goes through the same
 * popup path the screen uses.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowToast;

/** Daily thanks: pick a family member and a number of flowers, write the words, send. */
@RunWith(RobolectricTestRunner.class)
public class DayThankforyouActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("ui-thanks.json");
	}

	/**
	 * Casts the latest toast's view to a TextView. This throws if no toast has been shown yet or
	 * if the toast's view is not a TextView.
	 */
	static String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
	}

	/**
	 * Expects the button to open a PopupWindow whose content holds R.id.category_listview. The row
	 * number is passed as both position and id, so row 1 selects the second entry.
	 */
	static void pick(DayThankforyouActivity a, int button, int row) {
		a.findViewById(button).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) popup.getContentView().findViewById(R.id.category_listview);
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	@Test
	public void sendsThanksToAFamilyMember() throws Exception {
		User u = new User();
		u.setUid(7);
		u.setUsername("lily");
		DataUtils.saveUser(u, RuntimeEnvironment.getApplication());
		final DayThankforyouActivity a = Robolectric.buildActivity(DayThankforyouActivity.class).setup().get();
		a.findViewById(R.id.geyn_ok).performClick();
		assertEquals(a.getString(R.string.tip_enter_gratitude_words), toast());
		((EditText) a.findViewById(R.id.geyn_content)).setText("Thank you for the dumplings");
		a.findViewById(R.id.geyn_ok).performClick();
		assertEquals(a.getString(R.string.tip_select_gratitude_man), toast());

		// The family list arrives asynchronously, so the condition taps the name button again on
		// each evaluation until some popup window exists.
		waitFor(() -> {
			a.findViewById(R.id.geyn_name).performClick();
			return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
		});
		// Row 1 of the family popup is expected to be shown as "Uncle Bo" on the name button
		// itself.
		pick(a, R.id.geyn_name, 1);
		assertEquals("Uncle Bo", ((TextView) a.findViewById(R.id.geyn_name)).getText().toString());
		// Row 2 of the flower-count popup is expected to read "3", so the counts in this list
		// start at one.
		pick(a, R.id.geyn_number, 2);
		assertEquals("3", ((TextView) a.findViewById(R.id.geyn_number)).getText().toString());
		a.findViewById(R.id.geyn_ok).performClick();
		waitFor(() -> a.getString(R.string.tip_submit_success).equals(toast()));
		// A successful send is expected to empty the words field, which shows the form resets
		// after submitting.
		assertEquals("", ((EditText) a.findViewById(R.id.geyn_content)).getText().toString());
	}
}
