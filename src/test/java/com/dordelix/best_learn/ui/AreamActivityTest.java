/*
 * Checks the area screen. The area tables are filled from the assets, and the saved user has
 * province and city ids but an empty district. The screen shows the city name and offers districts
 * in a dialog. After the chosen district is submitted, the stored user carries its id. The final
 * wait passes only once the screen has saved the user again.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.pojo.CitisModel;
import com.dordelix.best_learn.pojo.QuXianModel;
import com.dordelix.best_learn.pojo.ShengFenModel;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AreamActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("ui-area.json");
	}

	@Test
	public void pickedDistrictIsSubmittedAndSaved() throws Exception {
		// The local area tables are filled from the assets as the login screen fills them.
		Robolectric.buildActivity(LoginActivity.class).setup().get().InitAreamInfo();
		User user = new User();
		user.setUid(5);
		user.setRolecode("3");
		ShengFenModel province = new ShengFenModel();
		province.setProvinceid(440000);
		CitisModel city = new CitisModel();
		city.setCityid(440100);
		user.setProvince(province);
		user.setCity(city);
		// The empty QuXianModel leaves the district unset. Ids 440000 and 440100 must match rows
		// in the loaded tables for the city name to show.
		user.setArea(new QuXianModel());
		DataUtils.saveUser(user, RuntimeEnvironment.getApplication());

		AreamActivity screen = Robolectric.buildActivity(AreamActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AreamActivity.class)).setup().get();
		assertEquals("广州市", ((TextView) screen.findViewById(R.id.aream_citis)).getText().toString());
		screen.findViewById(R.id.aream_xianqu).performClick();
		// Picks the first district in the dialog. The label updates at once, before submitting.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("天河区", ((TextView) screen.findViewById(R.id.aream_xianqu)).getText().toString());

		screen.findViewById(R.id.aream_btn).performClick();
		// The stored district must become 440106, the id that item 0 maps to in these tables.
		waitFor(() -> DataUtils.getUser(RuntimeEnvironment.getApplication()).getArea().getAreaid() == 440106);
	}
}
