/*
 * Builds the second course choice screen straight from an intent carrying a course package,
 * against a mock server loaded from tg-choose2.json. It checks that the lesson grid loads two
 * entries and that the discount view shows the package price filled into the rmb price template.
 * It then puts a user in place and checks that pressing next with nothing picked shows the
 * choose-your-course tip.
 */
package com.dordelix.best_learn.course_market;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.pojo.CoursePackage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThreeGoodCourseChoose2ActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("tg-choose2.json");
	}

	@Test
	public void packageLessonsLoadAndNextNeedsAChoice() throws Exception {
		// No caller starts it; it takes the package under "KEY_ARG_COURSE_PACKAGE" as ThreeGoodCourseChooseActivity does.
		CoursePackage coursePackage = new CoursePackage();
		coursePackage.setId(3);
		// The package price of 99f prints as 99.0, the value put into the {money} placeholder in
		// the assertion below.
		coursePackage.setTypeid(1);
		coursePackage.setPricePackage(99f);
		coursePackage.setPriceCounter(150f);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThreeGoodCourseChoose2Activity.class)
				.putExtra("KEY_ARG_COURSE_PACKAGE", coursePackage);
		final ThreeGoodCourseChoose2Activity screen = Robolectric.buildActivity(ThreeGoodCourseChoose2Activity.class, intent).setup().get();
		final AdapterView<?> results = screen.findViewById(R.id.gv_good_result);
		waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() == 2);
		assertEquals(screen.getString(R.string.str_price_rmb).replace("{money}", "99.0"),
				((TextView) screen.findViewById(R.id.tv_price_discount)).getText().toString());

		// A logged-in user who picked nothing is told to choose courses.
		User user = new User();
		// The user is put in place only now, after the lessons have loaded, both as the
		// application's current user and in DataUtils storage.
		user.setUid(4);
		StarApplication.getApplication().setCurrentUser(user);
		DataUtils.saveUser(user, screen);
		screen.findViewById(R.id.btn_next).performClick();
		assertEquals(screen.getString(R.string.tip_choose_your_relate_course), ShadowToast.getTextOfLatestToast());
	}
}
