package com.dordelix.best_learn.course_market;

import static org.robolectric.Shadows.shadowOf;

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

/** Support for the course_market screen tests: a logged-in user and opening the intent the app started. */
public abstract class CmSupport extends ServerTestSupport {

	/** Stores the user as LoginActivity's success branch does. */
	protected static User login(long uid, String username) {
		// Role "3" unless given.
		return login(uid, username, "3");
	}

	/** As login(uid, username), with the role ("4" a child). */
	protected static User login(long uid, String username, String rolecode) {
		User user = new User();
		user.setRolecode(rolecode);
		user.setUid(uid);
		user.setUsername(username);
		// The same password goes on the user and into the separately saved password.
		user.setPassword("secret1");
		user.setIsactive(1);
		StarApplication.getApplication().setCurrentUser(user);
		StarApplication.getApplication().setLoginUser(user);
		DataUtils.saveUser(user, RuntimeEnvironment.getApplication());
		DataUtils.saveUserPassword("secret1", RuntimeEnvironment.getApplication());
		return user;
	}

	/** Logs in at the backend stand-in through the app's login2 request, then stores the user it answers. */
	@SuppressWarnings("unchecked")
	protected static User loginAtServer(String phone, String password) throws Exception {
		final Object[] answer = new Object[1];
		UserModel model = new UserModel(RuntimeEnvironment.getApplication());
		// Keeps whatever answer arrives, success or not; the cast below assumes a ResponseMsg of
		// User.
		model.addResponseListener((url, json, isSuccess) -> answer[0] = json);
		model.login2(phone, password);
		// Runs the looper until the answer comes, at most 30 s.
		waitFor(() -> answer[0] != null);
		User user = ((ResponseMsg<User>) answer[0]).getT();
		// The stored user carries the password typed, whatever the answer held.
		user.setPassword(password);
		StarApplication.getApplication().setCurrentUser(user);
		StarApplication.getApplication().setLoginUser(user);
		DataUtils.saveUser(user, RuntimeEnvironment.getApplication());
		DataUtils.saveUserPassword(password, RuntimeEnvironment.getApplication());
		return user;
	}

	/** The next activity intent the app started (permission requests skipped). */
	protected static Intent nextStarted() {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		while (next != null && next.getComponent() == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return next;
	}

	/** Sets up the activity of the next started intent. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T openStarted(Class<T> type) throws Exception {
		Intent intent = nextStarted();
		// A different activity fails here with its component named, rather than building the wrong
		// class.
		if (!type.getName().equals(intent.getComponent().getClassName())) throw new AssertionError("started " + intent.getComponent());
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
