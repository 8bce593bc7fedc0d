/*
 * Checks two parts of the child-device control with Robolectric. Logging in as a child must start
 * TimeControlService, and running that service must leave the parents' pad times where DataUtils
 * reads them. The shutdown broadcast must store the device's total traffic. Both tests share what
 * startServer sets up once from the padtime JSON data.
 */
package com.dordelix.best_learn.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.ui.LoginActivity;
import com.dordelix.best_learn.util.DataUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTrafficStats;

/** TimeControlService started by LoginActivity for a child account, and ShutdownReceiver on the system's shutdown broadcast. */
@RunWith(RobolectricTestRunner.class)
public class TimeControlAndShutdownTest extends ServerTestSupport {

	/**
	 * Runs once for the class, so both tests see the same data set.
	 */
	@BeforeClass
	public static void data() throws Exception {
		startServer("parts-padtime.json");
	}

	@Test
	public void loginStartsTheTimeControlWhichKeepsTheParentsPadTimes() throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		User child = new User();
		child.setUid(9);
		child.setInvite_uid(7);
		child.setRolecode("4");
		// The user is stored before the activity is built, because LoginActivity must find a child
		// account during setup to start the service.
		DataUtils.saveUser(child, app);
		Robolectric.buildActivity(LoginActivity.class).setup();

		// Robolectric only records started services. The test takes the intent, checks its target
		// and builds the service from it by hand.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(TimeControlService.class.getName(), started.getComponent().getClassName());
		// create() then startCommand runs the lifecycle in order. The times arrive later, so the
		// test waits on the second entry before comparing the whole array.
		Robolectric.buildService(TimeControlService.class, started).create().startCommand(0, 1);
		waitFor(() -> "20:45".equals(DataUtils.getPadUseTimes(app)[1]));
		assertArrayEquals(new String[] {"07:30", "20:45"}, DataUtils.getPadUseTimes(app));
	}

	@Test
	public void shutdownKeepsTheLastTrafficReading() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The totals of 1000 received and 500 sent add up to the 1500 expected below.
		ShadowTrafficStats.setTotalRxBytes(1000);
		ShadowTrafficStats.setTotalTxBytes(500);
		deliverAsTheSystem(app, new Intent(Intent.ACTION_SHUTDOWN));
		assertEquals(1500, DataUtils.getLastLiuLiang(app));
	}

	/** The system hands a broadcast to each receiver that the manifest declares for it (Robolectric registers none of them here). */
	private static void deliverAsTheSystem(Application app, Intent intent) throws Exception {
		// Each receiver is instantiated by class name and called on the test thread. With no match
		// in the manifest, the loop does nothing.
		for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
			((BroadcastReceiver) Class.forName(info.activityInfo.name).newInstance()).onReceive(app, intent);
		}
	}
}
