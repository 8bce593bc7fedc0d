package com.dordelix.best_learn.ui;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The start path's tests: a host activity to navigate from, the started screen, a user logged in as LoginActivity does. */
public abstract class StartSupport extends ServerTestSupport {

	/** A launched activity from which the app's navigation calls run; the user has accepted location. */
	protected static Activity host() {
		// Granted before the host is built, so location checks on the navigation path find both
		// permissions already given.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** The next activity intent the app started (permission requests skipped), or null. */
	protected static Intent nextStarted() {
		Intent next;
		// Intents without a component are the permission requests and are dropped. A null ends the
		// loop, so an empty queue returns null.
		do {
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		} while (next != null && next.getComponent() == null);
		return next;
	}

	/** The next activity intent the app started, left in place (permission requests dropped), or null. */
	protected static Intent peekStarted() {
		// Peeking leaves the real intent queued for a later nextStarted or openStarted; only
		// component-less intents ahead of it are consumed.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		while (next != null && next.getComponent() == null) {
			shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		}
		return next;
	}

	/**
	 * Consumes the next started intent and builds that screen. When nothing was started, intent is
	 * null and the check below throws NullPointerException.
	 */
	protected static <T extends Activity> T openStarted(Class<T> type) {
		Intent intent = nextStarted();
		// Compared by class name because the intent carries only a component, not the class
		// object; a wrong screen fails here with what was started instead.
		if (!type.getName().equals(intent.getComponent().getClassName())) throw new AssertionError("started " + intent.getComponent());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** What LoginActivity stores after user 1 (13800138000 / 123456) logged in. */
	protected static User login() {
		// Current and login user are the same object. The password is also saved on its own, which
		// UiSupport.login does not do.
		User user = new User();
		user.setUid(1);
		user.setUsername("13800138000");
		user.setPhone("13800138000");
		user.setPassword("123456");
		user.setPetName("Li Ming");
		user.setRolecode("3");
		user.setIsactive(1);
		StarApplication.getApplication().setCurrentUser(user);
		StarApplication.getApplication().setLoginUser(user);
		DataUtils.saveUser(user, RuntimeEnvironment.getApplication());
		DataUtils.saveUserPassword("123456", RuntimeEnvironment.getApplication());
		return user;
	}

	/** The server's answer to a login as LoginActivity sends it. */
	@SuppressWarnings("unchecked")
	protected static ResponseMsg<User> serverLogin(String phone, String password) throws Exception {
		// A one-slot array, because the lambda can only write through an effectively final
		// reference; the wait polls it until the listener has run.
		final Object[] answer = new Object[1];
		UserModel model = new UserModel(RuntimeEnvironment.getApplication());
		model.addResponseListener((url, json, ok) -> answer[0] = json);
		model.login2(phone, password);
		waitFor(() -> answer[0] != null);
		// Only the ResponseMsg type is checked at runtime; the User parameter is erased, so a
		// wrong payload fails only where it is read.
		return (ResponseMsg<User>) answer[0];
	}
}
