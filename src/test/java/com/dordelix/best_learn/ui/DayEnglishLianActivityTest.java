/*
 * Checks English word practice. The grade picker, opened for English, leads to
 * DayEnglishLianActivity, which shows the first word and its hint. A wrong spelling gets a toast,
 * and the right one with spaces around it moves on to the next word.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DayEnglishLianActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("ui-better.json");
	}

	@Test
	public void wordsOfTheChosenGradeAndTheAnswerCheck() throws Exception {
		UiSupport.login(1, "4");
		// The grade picker opens English practice when started with YYLY = "yylx_vauel".
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DayLianZiLianYinActivity.class).putExtra("YYLY", "yylx_vauel");
		DayLianZiLianYinActivity picker = Robolectric.buildActivity(DayLianZiLianYinActivity.class, intent).setup().get();
		// The third grade tile opens the English screen for that grade.
		picker.findViewById(R.id.ib_lianzilianyin_yuwen_3).performClick();
		Intent next = UiSupport.nextStarted();
		assertEquals(DayEnglishLianActivity.class.getName(), next.getComponent().getClassName());

		DayEnglishLianActivity screen = Robolectric.buildActivity(DayEnglishLianActivity.class, next).setup().get();
		final TextView word = (TextView) screen.findViewById(R.id.tv_lianzilianyin_fangge);
		// Words load asynchronously, so the first one is awaited before its hint is read.
		waitFor(() -> "apple".equals(word.getText().toString()));
		assertEquals("a fruit", ((TextView) screen.findViewById(R.id.tv_lianzilianyin_cizu)).getText().toString());

		EditText answer = (EditText) screen.findViewById(R.id.et_lianzifayin);
		answer.setText("apples");
		screen.findViewById(R.id.btn_lianzilianyin_next).performClick();
		// A wrong answer leaves the word in place and shows the error toast.
		assertEquals("您书写有误!", ShadowToast.getTextOfLatestToast());
		// The surrounding spaces are accepted, so the answer is trimmed before comparing. The
		// screen then shows the next word, book.
		answer.setText(" apple ");
		screen.findViewById(R.id.btn_lianzilianyin_next).performClick();
		assertEquals("book", word.getText().toString());
	}
}
