/*
 * Walks one character exercise from the grade choice to the award. The grade screen's button
 * starts the exercise screen, which shows a word once the server answers. A wrong character leaves
 * a toast and keeps the same word. A right one, even with spaces around it, moves on to the next
 * word. The right answer on the last word sends the award, and the finish dialog's OK closes the
 * screen.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.widget.FlippingLoadingDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LianZILianYinActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("ui-fonts.json");
	}

	@Test
	public void rightCharactersMoveOnAndTheLastOneEarnsFlowers() throws Exception {
		UiSupport.login(1, "4");
		DayLianZiLianYinActivity grades = Robolectric.buildActivity(DayLianZiLianYinActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), DayLianZiLianYinActivity.class)).setup().get();
		grades.findViewById(R.id.ib_lianzilianyin_yuwen_2).performClick();
		final LianZILianYinActivity screen = Robolectric.buildActivity(LianZILianYinActivity.class, UiSupport.nextStarted()).setup().get();
		final TextView words = (TextView) screen.findViewById(R.id.tv_lianzilianyin_cizu);
		// contentEquals compares directly with the CharSequence that getText returns, with no
		// toString.
		waitFor(() -> "山水".contentEquals(words.getText()));

		EditText answer = (EditText) screen.findViewById(R.id.et_lianzifayin);
		answer.setText("水");
		screen.findViewById(R.id.btn_lianzilianyin_next).performClick();
		assertEquals(screen.getString(R.string.tip_you_write_wrong), ShadowToast.getTextOfLatestToast());

		// The surrounding spaces show that the answer is trimmed before it is compared; this right
		// answer moves the screen from the first word to the second.
		answer.setText(" 山 ");
		screen.findViewById(R.id.btn_lianzilianyin_next).performClick();
		assertEquals("流水", words.getText().toString());
		// Writing the last character right sends the award; its answer shows the finish dialog, whose OK closes the page.
		answer.setText("水");
		screen.findViewById(R.id.btn_lianzilianyin_next).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof FlippingLoadingDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		assertTrue(screen.isFinishing());
	}
}
