package com.dordelix.best_learn.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;

import org.robolectric.RuntimeEnvironment;

/** Shared steps of the ui screen tests: a logged-in user as after LoginActivity's success, the next started screen. */
final class UiSupport {

	private UiSupport() {
	}

	/**
	 * Stores the user in the same places as StartSupport.login, but no password is saved on its
	 * own. The username is "kid" plus the uid, e.g. kid4 for uid 4.
	 */
	static User login(long uid, String rolecode) {
		User user = new User();
		user.setUid(uid);
		user.setUsername("kid" + uid);
		user.setPhone("1380000000" + uid);
		user.setPassword("secret");
		user.setRolecode(rolecode);
		user.setIsactive(1);
		StarApplication.getApplication().setCurrentUser(user);
		StarApplication.getApplication().setLoginUser(user);
		DataUtils.saveUser(user, RuntimeEnvironment.getApplication());
		return user;
	}

	/** The next activity the app started, skipping permission requests (no component). */
	static Intent nextStarted() {
		// Unlike StartSupport.peekStarted, this consumes the intents. An empty queue returns null.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		while (next != null && next.getComponent() == null) {
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		return next;
	}
}
