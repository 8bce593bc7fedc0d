package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.fragment.BigDataBookFragment;
import com.dordelix.best_learn.fragment.GoodTeacherRecommendFragment;
import com.dordelix.best_learn.util.NavigationUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The secret-book screen with its two tabs, GoodTeacherRecommendFragment (type 1) and BigDataBookFragment (type 2). */
@RunWith(RobolectricTestRunner.class)
public class ThreegoodSecretNewActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("ui-secret.json");
	}

	@Test
	public void eachTabListsItsOwnBooksOnceShown() throws Exception {
		NavigationUtils.toThreegoodSecretNewActivity(RuntimeEnvironment.getApplication());
		ThreegoodSecretNewActivity screen = Robolectric.buildActivity(ThreegoodSecretNewActivity.class, UiSupport.nextStarted()).setup().get();
		// Both lists are looked up before the tab switch. ViewPager keeps the neighbouring page
		// created, so the second fragment's view already exists.
		final ListView teachers = list(screen, GoodTeacherRecommendFragment.class);
		final ListView bigData = list(screen, BigDataBookFragment.class);
		waitFor(() -> teachers.getAdapter() != null);
		assertEquals(1, teachers.getAdapter().getCount());
		assertEquals("Teacher Wang's maths", name(teachers));

		// The second tab loads its books only once it is shown, so its adapter stays null until
		// this switch.
		screen.viewPager.setCurrentItem(1);
		waitFor(() -> bigData.getAdapter() != null);
		assertEquals(2, bigData.getAdapter().getCount());
		assertEquals("Big data reader", name(bigData));
	}

	/**
	 * Finds the fragment by type, not position. It needs a created view, and throws when no
	 * fragment of that type is attached.
	 */
	private static ListView list(ThreegoodSecretNewActivity screen, Class<?> type) {
		for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) return (ListView) f.getView().findViewById(R.id.lv_content);
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/**
	 * Only the first row's name is read.
	 */
	private static String name(ListView list) {
		return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_name)).getText().toString();
	}
}
