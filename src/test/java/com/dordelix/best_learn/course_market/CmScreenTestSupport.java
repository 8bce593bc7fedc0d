package com.dordelix.best_learn.course_market;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Consumer;

/** Opens screens the way the app does (its navigation call, then the started intent) for a logged-in user. */
public abstract class CmScreenTestSupport extends ServerTestSupport {

	/** Stores user 1 as LoginActivity does after a login. */
	protected static User login() {
		// Set in the application and saved through DataUtils, so the user is found both in memory
		// and in storage.
		User user = new User();
		user.setUid(1);
		user.setUsername("mum");
		user.setPhone("13800000001");
		user.setPassword("secret");
		user.setIsactive(1);
		StarApplication.getApplication().setCurrentUser(user);
		StarApplication.getApplication().setLoginUser(user);
		DataUtils.saveUser(user, RuntimeEnvironment.getApplication());
		DataUtils.saveUserPassword("secret", RuntimeEnvironment.getApplication());
		return user;
	}

	/** The next activity intent the app started (permission requests skipped). */
	protected static Intent nextStarted() {
		Intent next;
		do {
			// Starts without a component are consumed and skipped; null once nothing is left.
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		} while (next != null && next.getComponent() == null);
		return next;
	}

	/** Runs the app's navigation call from a started host activity and opens the activity it started. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T open(Consumer<Activity> navigation) throws Exception {
		// Any started activity serves as the caller; only its startActivity is used.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		navigation.accept(host);
		// If the navigation started nothing, this is null and the next line throws.
		Intent intent = nextStarted();
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		// Built from the exact intent, extras included, as the app sends it.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The list inside a view found by id (a PullToRefresh wrapper or a plain AbsListView). */
	protected static AbsListView list(Activity a, int id) {
		View v = a.findViewById(id);
		// Any view other than a pull-to-refresh wrapper must itself be an AbsListView, or the cast
		// throws.
		return (AbsListView) (v instanceof PullToRefreshBase ? ((PullToRefreshBase<?>) v).getRefreshableView() : v);
	}

	/** Rows that the list's adapter holds, headers and footers left out. */
	protected static int rows(AbsListView list) {
		Adapter adapter = list.getAdapter();
		// Lists with headers or footers, such as the pull header, wrap the app's adapter; only
		// data rows are counted.
		if (adapter instanceof HeaderViewListAdapter) adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		// No adapter yet counts as 0 rows, so waitFor keeps polling instead of throwing.
		return adapter == null ? 0 : adapter.getCount();
	}

	/** Binds a row of the list's adapter, as the list does when it shows it. */
	protected static View row(AbsListView list, int position) {
		Adapter adapter = list.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		// Unlike rows(), a missing adapter throws here; each call inflates a fresh row.
		return adapter.getView(position, null, list);
	}
}
