/*
 * A single Robolectric test opens ThreeGoodCourseChooseActivity for one course package and picks
 * the first consult row twice. The first pick runs with no QQ package known to the package manager
 * and expects a toast. Before the second pick, com.tencent.mobileqq is registered with
 * Robolectric's package manager. The test then expects a VIEW intent to a QQ chat URI and the
 * dialog dismissed.
 */
package com.dordelix.best_learn.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.course_market.ThreeGoodCourseChooseActivity;
import com.dordelix.best_learn.pojo.CoursePackage;
import com.dordelix.best_learn.pojo.User;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The course choice's "consult" button: the QQ row opens a QQ chat, or says QQ is not installed. */
@RunWith(RobolectricTestRunner.class)
public class QQChatUtilsTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("dlg-choose.json");
	}

	/**
	 * Opens the consult dialog afresh each time and clicks row 0, the QQ row. The new FrameLayout
	 * only serves as the parent for building the row.
	 */
	private static void chooseQQ(Activity screen) {
		screen.findViewById(R.id.rl_consult).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		AdapterView<?> list = (AdapterView<?>) dialog.findViewById(R.id.lv_content);
		// The click reaches only a handler the adapter set on the row view itself. A list-level
		// item click listener would not run from this call.
		list.getAdapter().getView(0, null, new FrameLayout(screen)).performClick();
	}

	@Test
	public void theQQRowOpensAChatOnlyWhenQQIsInstalled() throws Exception {
		User user = new User();
		user.setUid(1);
		user.setRolecode("4");
		StarApplication.getApplication().setCurrentUser(user);
		DataUtils.saveUser(user, RuntimeEnvironment.getApplication());
		CoursePackage pack = new CoursePackage();
		pack.setId(3);
		pack.setName("Spring set");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThreeGoodCourseChooseActivity.class).putExtra("KEY_ARG_COURSE_PACKAGE", pack);
		ThreeGoodCourseChooseActivity choose = Robolectric.buildActivity(ThreeGoodCourseChooseActivity.class, intent).setup().get();

		chooseQQ(choose);
		assertEquals("暂未安装QQ软件", ShadowToast.getTextOfLatestToast());

		PackageInfo qq = new PackageInfo();
		qq.packageName = "com.tencent.mobileqq";
		// After this the package manager reports QQ as installed, so the second pick takes the
		// chat branch.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
		// Clicking consult again shows a new dialog, and that dialog is the latest one checked at
		// 309.
		chooseQQ(choose);
		Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, chat.getAction());
		assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=123456789", chat.getDataString());
		// Starting the chat also dismisses the dialog it came from.
		assertEquals(false, ShadowDialog.getLatestDialog().isShowing());
	}
}
