/*
 * A single Robolectric test, run without a server. It opens a DbUtils through XUtilsDBManager and
 * replaces all province and city rows with two provinces and three cities. It then saves a user
 * pointing at one province and one city of those rows. Opening AreamActivity, it checks that the
 * labels show the user's choices and that the city picker offers only the cities of the user's
 * province.
 */
package com.dordelix.best_learn.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.CitisModel;
import com.dordelix.best_learn.pojo.ShengFenModel;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.ui.AreamActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.DbUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** Area rows saved through XUtilsDBManager's DbUtils as LoginActivity saves them, found again by AreamActivity. */
@RunWith(RobolectricTestRunner.class)
public class XUtilsDBManagerTest {

	@Test
	public void savedAreasAreFoundByTheAreaScreen() throws Exception {
		Gson gson = new Gson();
		DbUtils db = XUtilsDBManager.createDBUtils(RuntimeEnvironment.getApplication());
		List<ShengFenModel> provinces = gson.fromJson("[{\"id\":1,\"provinceid\":11,\"provincename\":\"Hill\"},{\"id\":2,\"provinceid\":12,\"provincename\":\"Lake\"}]",
				new TypeToken<List<ShengFenModel>>() {}.getType());
		List<CitisModel> cities = gson.fromJson("[{\"id\":1,\"cityid\":1101,\"cityname\":\"Hilltown\",\"provinceid\":11},"
				+ "{\"id\":2,\"cityid\":1102,\"cityname\":\"Stonebridge\",\"provinceid\":11},{\"id\":3,\"cityid\":1201,\"cityname\":\"Laketon\",\"provinceid\":12}]",
				new TypeToken<List<CitisModel>>() {}.getType());
		// Each table is emptied before saving, so it holds exactly these rows.
		db.deleteAll(ShengFenModel.class);
		db.saveAll(provinces);
		db.deleteAll(CitisModel.class);
		db.saveAll(cities);

		User user = new User();
		user.setUid(5);
		user.setRolecode("3");
		// The user gets province Hill (provinceid 11) and city Stonebridge (cityid 1102), a city
		// inside that province.
		user.setProvince(provinces.get(0));
		user.setCity(cities.get(1));
		DataUtils.saveUser(user, RuntimeEnvironment.getApplication());
		AreamActivity activity = Robolectric.buildActivity(AreamActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AreamActivity.class)).setup().get();
		assertEquals("Hill", ((TextView) activity.findViewById(R.id.aream_shengfen)).getText().toString());
		assertEquals("Stonebridge", ((TextView) activity.findViewById(R.id.aream_citis)).getText().toString());

		activity.findViewById(R.id.aream_citis).performClick();
		AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
		// Two items, because Hilltown and Stonebridge have provinceid 11 while Laketon has 12 and
		// is left out.
		assertEquals(2, shadowOf(choose).getItems().length);
		assertEquals("Hilltown", shadowOf(choose).getItems()[0].toString());
	}
}
