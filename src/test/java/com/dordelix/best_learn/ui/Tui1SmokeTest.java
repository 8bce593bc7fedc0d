package com.dordelix.best_learn.ui;

import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Tui1SmokeTest extends ServerTestSupport {
	@BeforeClass
	public static void data() throws Exception { startServer("tu1-smoke.json"); }

	@Test
	public void all() throws Exception {
		User u = new User(); u.setUid(7); u.setUsername("lily"); u.setPhone("13800000007"); u.setIsactive(1);
		StarApplication.getApplication().setCurrentUser(u); StarApplication.getApplication().setLoginUser(u);
		DataUtils.saveUser(u, RuntimeEnvironment.getApplication());
		String[] names = System.getProperty("smoke", "").split(",");
		for (String n : names) {
			try {
				Class c = Class.forName("com.dordelix.best_learn.ui." + n);
				Robolectric.buildActivity(c).setup();
				for (int i = 0; i < 20; i++) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); Thread.sleep(50); }
				System.out.println("SMOKE OK " + n);
			} catch (Throwable t) {
				Throwable r = t; while (r.getCause() != null && r.getCause() != r) r = r.getCause();
				System.out.println("SMOKE FAIL " + n + " : " + r);
				for (StackTraceElement e : r.getStackTrace()) if (e.getClassName().startsWith("com.dordelix") || e.getClassName().startsWith("com.lidroid") || e.getClassName().startsWith("com.handmark")) { System.out.println("SMOKE    at " + e); }
			}
		}
	}
}
