package com.dordelix.best_learn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inspector.WindowInspector;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * The start: runs the app in its host. Starts the backend stand-in with a data file, launches the
 * manifest's launcher (or -Dstart.activity with -Dstart.extras=k=v,k=v) as Android does, runs the main
 * looper, follows each activity that the app starts, prints each screen's visible texts and writes a PNG
 * of it under target/screens/, and of a dialog or popup in front of it. -Dstart.steps=id=text,click:id,
 * item:id=n,back,open:.ui.SomeActivity,... fills and clicks views by R.id name in order in the window in front
 * (click:@Some text taps the view showing that text, or the row of a list or grid that shows it), taps record n
 * (from 0) of a list or grid, presses back, has the screen in front start a manifest activity;
 * -Dstart.data picks another data file. Bound services get the binder that their onBind returns.
 * Run: mvn test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	/**
	 * Numbers every PNG of the run in the order it was taken; never reset, so no two pictures
	 * share a prefix.
	 */
	private int screenCount;
	/** The activities started so far, the one in front last: a finished one gives the front back to the one below. */
	private final java.util.ArrayDeque<ActivityController<? extends Activity>> stack = new java.util.ArrayDeque<>();
	/** The request code that each activity was started with (-1: no result wanted). */
	private final Map<Activity, Integer> requestCodes = new HashMap<>();

	@Test
	public void start() throws Exception {
		server.BackendServer.start(new File(System.getProperty("start.data", "stubs/server/data.json")));
		// The user accepts the permissions that the app asks for.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication().getPackageManager()
				.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
		// A phone's external storage is mounted; Robolectric reports it removed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Done before the first launch, so a bind in the first activity's onCreate already finds
		// its binder.
		bindServices();
		try {
			// -1: the first activity wants no result, so its finishing never calls
			// onActivityResult.
			Activity current = launch(firstIntent(), -1);
			String steps = System.getProperty("start.steps", "");
			// An empty property would split to one empty step, hence the empty array; steps are
			// comma-separated, so no step's text can hold a comma.
			for (String step : steps.isEmpty() ? new String[0] : steps.split(",")) {
				System.out.println("step: " + step);
				// Each step returns the activity now in front, which may not be the one it acted
				// on.
				current = doStep(current, step.trim());
			}
		} finally {
			server.BackendServer.stop();
		}
	}

	/** Android hands a bound activity the binder that the service's onBind returns: so does the start, for the manifest's services. */
	@SuppressWarnings("unchecked")
	private void bindServices() throws Exception {
		android.app.Application app = RuntimeEnvironment.getApplication();
		// Every declared service is created and its onBind called once, whether or not the app
		// ever binds it.
		for (ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
			Class<? extends Service> type = (Class<? extends Service>) Class.forName(info.name);
			IBinder binder = Robolectric.setupService(type).onBind(new Intent(app, type));
			// A service whose onBind returns null is left unregistered.
			if (binder != null) shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type), binder);
		}
	}

	private Intent firstIntent() throws ClassNotFoundException {
		String name = System.getProperty("start.activity", "");
		Intent intent;
		if (name.isEmpty()) {
			Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(RuntimeEnvironment.getApplication().getPackageName());
			List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
			// The first launcher activity found is taken; with none, get(0) throws. The copy keeps
			// ACTION_MAIN and CATEGORY_LAUNCHER as a real launch has them.
			intent = new Intent(main).setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
		} else {
			// A leading dot is relative to the app package: ".ui.SomeActivity" becomes
			// "com.dordelix.best_learn.ui.SomeActivity".
			if (name.startsWith(".")) name = "com.dordelix.best_learn" + name;
			intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
		}
		String extras = System.getProperty("start.extras", "");
		for (String pair : extras.isEmpty() ? new String[0] : extras.split(",")) {
			// Limit 2 keeps later '=' in the value: "a=b=c" gives key "a", value "b=c"; a pair
			// without '=' gets "". Every extra is a String.
			String[] kv = pair.split("=", 2);
			intent.putExtra(kv[0], kv.length > 1 ? kv[1] : "");
		}
		return intent;
	}

	/** Starts the activity of the intent, then follows every activity that it starts in turn. */
	@SuppressWarnings("unchecked")
	private Activity launch(Intent intent, int requestCode) throws Exception {
		// Before the push, finished activities on top are destroyed and the next live one is only
		// stopped, as when a new screen covers it.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		while (!stack.isEmpty() && stack.peek().get().isFinishing()) stack.pop().pause().stop().destroy();
		if (!stack.isEmpty()) stack.peek().pause().stop();
		stack.push(Robolectric.buildActivity(type, intent).setup());
		// Keyed by instance; settle removes the entry when this activity finishes.
		requestCodes.put(stack.peek().get(), requestCode);
		return settle(stack.peek().get());
	}

	/**
	 * Runs the activity, pictures it, then follows what it started or its finish; returns the
	 * activity left in front. Chains of starts or finishes nest these calls.
	 */
	private Activity settle(Activity activity) throws Exception {
		runLooper();
		show(activity);
		// A start wins over a finish: an activity that starts another and finishes is destroyed at
		// the next launch.
		ShadowActivity.IntentForResult next = nextStarted();
		// A start without a component (a system screen) is dropped, not launched.
		if (next != null && next.intent.getComponent() != null) {
			System.out.println("-> starts " + next.intent.getComponent().getClassName());
			return launch(next.intent, next.requestCode);
		}
		// The last activity on the stack stays even when finishing, as there is nothing below to
		// return to.
		if (activity.isFinishing() && stack.size() > 1 && stack.peek().get() == activity) {
			stack.pop().pause().stop().destroy();
			System.out.println("<- back to " + stack.peek().get().getClass().getName());
			// restart() runs onRestart and onStart; resume follows the result, so onActivityResult
			// comes before onResume.
			ActivityController<? extends Activity> below = stack.peek().restart();
			// Always present: launch put an entry for every pushed activity.
			int requestCode = requestCodes.remove(activity);
			// -1 means started without a result wanted, so none is delivered.
			if (requestCode >= 0) {
				shadowOf(below.get()).callOnActivityResult(requestCode, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
			}
			return settle(below.resume().get());
		}
		return activity;
	}

	/** Runs the main looper while the app's requests come back and its delayed messages fall due. */
	private void runLooper() throws InterruptedException {
		// At most 80 rounds: 80 × 250 ms = 20 s of looper time for delayed messages, 80 × 100 ms =
		// 8 s real time for answers from other threads.
		for (int i = 0; i < 80; i++) {
			Intent pending = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
			// Stops once an activity start is waiting, so it is launched before the covered screen
			// runs on.
			if (pending != null && pending.getComponent() != null) break;
			// Consumed, or the peek above would see it again every round.
			if (pending != null) nextStarted(); // a system screen, answered
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			Thread.sleep(100);
		}
	}

	/** The activity that the app started last and its request code; the host keeps two lists of them, both are taken. */
	private ShadowActivity.IntentForResult nextStarted() {
		// Drained too, so runLooper's peek does not report this start again.
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Null when the activity in front started nothing.
		return shadowOf(stack.peek().get()).getNextStartedActivityForResult();
	}

	/** The windows shown in front of the activity (dialogs, popups), the front one last. */
	private List<View> inFront(Activity activity) {
		List<View> windows = new java.util.ArrayList<>(WindowInspector.getGlobalWindowViews());
		int own = windows.indexOf(activity.getWindow().getDecorView());
		// Windows before the activity's own belong to screens below it; if its window is absent,
		// nothing counts as in front.
		windows = own < 0 ? new java.util.ArrayList<>() : windows.subList(own + 1, windows.size());
		// Windows still present but hidden are left out.
		windows.removeIf(window -> window.getVisibility() != View.VISIBLE);
		return windows;
	}

	private Activity doStep(Activity activity, String step) throws Exception {
		List<View> windows = inFront(activity);
		// Steps act on the front-most window, so an open dialog takes them before the activity
		// behind it.
		View window = windows.isEmpty() ? activity.getWindow().getDecorView() : windows.get(windows.size() - 1);
		if (step.equals("back")) { // the back key, as Android hands it to the window in front (onKeyDown, onBackPressed)
			// Both events are needed: the back key is acted on at the up after a down.
			window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			return settle(activity);
		}
		if (step.startsWith("open:")) { // the screen in front starts a manifest activity with a plain intent
			String name = step.substring(5);
			activity.startActivity(new Intent(activity, Class.forName(name.startsWith(".") ? "com.dordelix.best_learn" + name : name)));
			return settle(activity);
		}
		boolean click = step.startsWith("click:");
		// "click:x" names the id after the prefix; "item:x=n" and "x=text" the part before the
		// first '=': "item:lv_content=2" gives "lv_content".
		String idName = click ? step.substring(6) : step.replaceFirst("^item:", "").split("=", 2)[0];
		View view = idName.startsWith("@") ? findText(window, idName.substring(1))
				: window.findViewById(R.id.class.getField(idName).getInt(null));
		if (view == null) throw new IllegalStateException("no view " + idName + " on " + activity.getClass().getName());
		if (click) {
			while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) view = (View) view.getParent();
			// performClick on a plain row would not reach the list's item click listener.
			if (!view.isClickable() && view.getParent() instanceof AdapterView) { // a tap on a row reaches its list's item click
				AdapterView<?> list = (AdapterView<?>) view.getParent();
				int position = list.getPositionForView(view);
				list.performItemClick(view, position, list.getItemIdAtPosition(position));
			} else {
				view.performClick();
			}
		} else if (step.startsWith("item:")) {
			AdapterView<?> list = (AdapterView<?>) (view instanceof PullToRefreshBase ? ((PullToRefreshBase<?>) view).getRefreshableView() : view);
			// Records count from 0 after the headers: with one header, "item:x=0" is position 1.
			int position = Integer.parseInt(step.split("=", 2)[1]) + (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0);
			// Only rows on screen are children, indexed from the first visible position; for
			// others the adapter builds a row.
			View row = list.getChildAt(position - list.getFirstVisiblePosition());
			list.performItemClick(row != null ? row : list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
		} else {
			((TextView) view).setText(step.split("=", 2)[1]);
		}
		return settle(activity);
	}

	/** The shown view whose text is the given one (a step "click:@text" taps what the user reads). */
	private View findText(View view, String text) {
		// Hidden subtrees are skipped, so a step taps only text the user sees; depth-first, the
		// first match in child order wins.
		if (view.getVisibility() != View.VISIBLE) return null;
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	private void show(Activity activity) throws Exception {
		System.out.println("=== screen: " + activity.getClass().getName());
		picture(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
		for (View window : inFront(activity)) {
			System.out.println("--- dialog or popup in front:");
			picture(window, activity.getClass().getSimpleName() + "-front");
		}
		if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() instanceof TextView) {
			System.out.println("  toast: " + ((TextView) ShadowToast.getLatestToast().getView()).getText());
		} else if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	/** Prints the texts of a window and writes a PNG of it. */
	private void picture(View root, String name) throws Exception {
		printTexts(root, "  ");
		// A window not laid out has zero size, which createBitmap rejects, so it is only printed.
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File dir = new File("target/screens");
			dir.mkdirs();
			// Gives names such as "3-LoginActivity.png" and "4-LoginActivity-front.png".
			File png = new File(dir, (++screenCount) + "-" + name + ".png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				// PNG is lossless; the quality argument is ignored.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("  picture: " + png.getPath());
		}
	}

	private void printTexts(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			// An empty field prints its hint in brackets, as the user sees it in place of text.
			if (text.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) {
				System.out.println(indent + "[" + ((EditText) view).getHint() + "]");
			} else if (text.length() > 0) {
				System.out.println(indent + text);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i), indent);
		}
	}
}
