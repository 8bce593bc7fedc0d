package com.dordelix.best_learn.course_market;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test support for the "three good" screens: a logged-in user, a host activity and opening what the app starts. */
final class TgScreens {

	private TgScreens() {
	}

	/** The logged-in user as LoginActivity leaves it (the data files hold the same user). */
	static User login(String rolecode) {
		// User 1, "ann", matches the user in the data files.
		User user = new User();
		user.setUid(1);
		user.setUsername("ann");
		user.setPhone("13800000000");
		user.setPassword("pw");
		user.setRolecode(rolecode);
		// Current user, login user and the saved copy all get the same object, so a screen reading
		// any of them sees the same user.
		StarApplication.getApplication().setCurrentUser(user);
		StarApplication.getApplication().setLoginUser(user);
		DataUtils.saveUser(user, RuntimeEnvironment.getApplication());
		return user;
	}

	/**
	 * A bare Activity gives the navigation helpers an Activity context to start from.
	 */
	static Activity host() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** The next activity the app started (permission requests skipped), or null. */
	static Intent next() {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		while (next != null && next.getComponent() == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return next;
	}

	/** Builds and shows the activity of the next started intent. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Class<T> expected) {
		Intent intent = next();
		// A missing intent or one for another class fails, with the intent in the message.
		if (intent == null || !expected.getName().equals(intent.getComponent().getClassName()))
			throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** The app's own adapter of a list (without the pull header the list adds). */
	static ListAdapter adapter(View listOrPull) {
		// Takes either a pull-to-refresh wrapper or the list inside it.
		View view = listOrPull instanceof PullToRefreshBase ? ((PullToRefreshBase<?>) listOrPull).getRefreshableView() : listOrPull;
		ListAdapter adapter = (ListAdapter) ((AdapterView<?>) view).getAdapter();
		// Unwraps the header adapter, so counts and positions exclude the pull header: one data
		// row plus the header counts as 1, not 2.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	static int count(View listOrPull) {
		ListAdapter adapter = adapter(listOrPull);
		// A list without an adapter counts as 0, so waits can poll before the adapter is set.
		return adapter == null ? 0 : adapter.getCount();
	}

	/** The row view of a list's adapter. */
	static View row(View listOrPull, int position) {
		// The parent FrameLayout takes the list's context, so the row inflates with the right
		// theme.
		return adapter(listOrPull).getView(position, null, new android.widget.FrameLayout(listOrPull.getContext()));
	}
}
