/*
 * Checks that the grade picker, started without the YYLY extra, turns the fifth grade tile into a
 * character-practice intent carrying grade 5 and the logged-in user's id.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dordelix.best_learn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DayLianZiLianYinActivityTest {

	@Test
	public void gradeTileOpensCharacterPracticeForThatGrade() {
		// Logs in as uid 1, which reappears below as the userID extra "1".
		UiSupport.login(1, "4");
		// Nothing in the app opens the grade picker: it is started directly; without "YYLY" it leads to character practice.
		DayLianZiLianYinActivity screen = Robolectric.buildActivity(DayLianZiLianYinActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), DayLianZiLianYinActivity.class)).setup().get();
		screen.findViewById(R.id.ib_lianzilianyin_yuwen_5).performClick();

		Intent next = UiSupport.nextStarted();
		assertEquals(LianZILianYinActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(5, next.getIntExtra("Gradeid", 0));
		assertEquals("1", next.getStringExtra("userID"));
	}
}
