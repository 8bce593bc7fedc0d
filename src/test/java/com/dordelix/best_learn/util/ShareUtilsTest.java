package com.dordelix.best_learn.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.course_market.ThreeGoodSecretPackageActivity;
import com.dordelix.best_learn.pojo.User;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.onekeyshare.OnekeyShare;

/** ShareUtils from the secret packages screen's floating share button: the share goes to the share stand-in, which reports it not sent. */
@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("dlg-secret-pay.json");
	}

	@Test
	public void tappingTheShareButtonSharesThePackages() {
		User user = new User();
		user.setUid(1);
		user.setRolecode("4");
		StarApplication.getApplication().setCurrentUser(user);
		DataUtils.saveUser(user, RuntimeEnvironment.getApplication());
		NavigationUtils.toThreeGoodSecretPackageUI(Robolectric.buildActivity(android.app.Activity.class).setup().get(), 2);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ThreeGoodSecretPackageActivity screen = Robolectric.buildActivity(ThreeGoodSecretPackageActivity.class, intent).setup().get();

		View share = screen.findViewById(R.id.btn_share2);
		share.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		share.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
		assertEquals(OnekeyShare.SHARE_FAILED, ShadowToast.getTextOfLatestToast());
	}
}
