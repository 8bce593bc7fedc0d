package com.dordelix.best_learn.dialog;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test support for the dialogs: a logged-in user and opening the screen the app starts. */
final class DialogTestSupport {

	private DialogTestSupport() {
	}

	/** The logged-in user as LoginActivity leaves it (the data files hold the same user). */
	static User login(String rolecode) {
		User user = new User();
		user.setUid(1);
		user.setUsername("ann");
		user.setPhone("13800000000");
		user.setPassword("pw");
		user.setRolecode(rolecode);
		StarApplication.getApplication().setCurrentUser(user);
		StarApplication.getApplication().setLoginUser(user);
		DataUtils.saveUser(user, RuntimeEnvironment.getApplication());
		return user;
	}

	static Activity host() {
		// A plain started Activity serves as the context that navigation calls start from.
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Builds and shows the activity of the next started intent (permission requests skipped). */
	static <T extends Activity> T open(Class<T> expected) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		while (intent != null && intent.getComponent() == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null || !expected.getName().equals(intent.getComponent().getClassName()))
			throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
		return Robolectric.buildActivity(expected, intent).setup().get();
	}
}
