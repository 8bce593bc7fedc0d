package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.pojo.ElementStatisticsCount;
import com.dordelix.best_learn.pojo.ThreeGoodElementStatistics;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ThreeGoodAppointDatailActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("ui2-appoint.json");
	}

	@Test
	public void appointmentNeedsAHigherTargetAndCoinsThenIsSaved() throws Exception {
		Ui2Support.login(1, "3");
		ElementStatisticsCount count = new ElementStatisticsCount();
		count.setCommentCount(2);
		ThreeGoodElementStatistics element = new ThreeGoodElementStatistics();
		element.setElementId(81);
		element.setElement("Kindness");
		element.setElementCount(Arrays.asList(count));
		// As a row of AppointAdapter in ThreeGoodAppointActivity opens it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThreeGoodAppointDatailActivity.class)
				.putExtra("element", element).putExtra("id", 12);
		final ThreeGoodAppointDatailActivity screen = Robolectric.buildActivity(ThreeGoodAppointDatailActivity.class, intent).setup().get();
		assertEquals("目前2个优", ((TextView) screen.findViewById(R.id.tv_get_num)).getText().toString());

		((EditText) screen.findViewById(R.id.edt_excellent_num)).setText("2");
		screen.findViewById(R.id.btn_appoint).performClick();
		assertEquals("请填写大于目前的得优个数", ShadowToast.getTextOfLatestToast());

		((EditText) screen.findViewById(R.id.edt_excellent_num)).setText("5");
		screen.findViewById(R.id.rl_award).performClick();
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
		screen.findViewById(R.id.btn_appoint).performClick();
		assertEquals("请填写大于0的星币数", ShadowToast.getTextOfLatestToast());

		((EditText) screen.findViewById(R.id.edt_coins_num)).setText("20");
		screen.findViewById(R.id.btn_appoint).performClick();
		waitFor(() -> screen.isFinishing());
		assertEquals("约定已完成!", ShadowToast.getTextOfLatestToast());
	}
}
