/*
 * Delivers JPush broadcast intents to the receiver the manifest declares for them and checks two
 * outcomes. An opened notification whose extra JSON carries extra1 of 3 starts
 * HomeWorkRemarkActivity with FLAG_ACTIVITY_NEW_TASK. A received notification titled
 * BACKGROUND_CLASSMODULE leads to a success toast and a set StarApplication.mClassingSetting.
 * deliver resolves the receiver from the manifest and then calls its onReceive directly.
 */
package com.dordelix.best_learn.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.ui.HomeWorkRemarkActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** MyJPushReceiver as the system delivers JPush's broadcasts to the manifest's receivers: an opened notification routes, a class-module one loads the setting. */
@RunWith(RobolectricTestRunner.class)
public class MyJPushReceiverTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		// Runs once before both tests.
		startServer("dlg-push.json");
	}

	private static void deliver(Intent intent) throws Exception {
		// The category and package narrow the manifest query to this app's receivers for the
		// intent's action.
		intent.addCategory(RuntimeEnvironment.getApplication().getPackageName());
		intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> receivers = RuntimeEnvironment.getApplication().getPackageManager().queryBroadcastReceivers(intent, 0);
		// Exactly one receiver must match; none or several fails here rather than delivering to an
		// unintended class.
		assertEquals(1, receivers.size());
		// The receiver is built by reflection from the manifest entry's class name, so the
		// declaration is covered as well as the code; this needs a public no-argument constructor.
		BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance();
		receiver.onReceive(RuntimeEnvironment.getApplication(), intent);
	}

	@Test
	public void anOpenedHomeworkNotificationOpensTheHomeworkRemarks() throws Exception {
		Intent intent = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
		intent.putExtra(JPushInterface.EXTRA_EXTRA, "{\"extra1\": \"3\"}");
		deliver(intent);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(HomeWorkRemarkActivity.class.getName(), started.getComponent().getClassName());
		// Masking checks the new-task flag alone, whatever other flags are set; Android requires
		// it when an activity is started from a non-activity context such as a receiver.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	@Test
	public void aClassModuleNotificationLoadsTheClassSetting() throws Exception {
		// Cleared first so the final assert shows the setting was loaded by this delivery and not
		// left over from earlier.
		StarApplication.mClassingSetting = null;
		Intent intent = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
		intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 4);
		intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "BACKGROUND_CLASSMODULE");
		deliver(intent);
		// The toast appears only after the setting has loaded, so it is polled before the setting
		// is checked.
		waitFor(() -> "Set class model success".equals(ShadowToast.getTextOfLatestToast()));
		assertNotNull(StarApplication.mClassingSetting);
	}
}
