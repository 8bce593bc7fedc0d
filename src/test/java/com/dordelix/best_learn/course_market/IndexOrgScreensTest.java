/*
 * Tests the main screen's links to the recommended organisations and to the city choice, each
 * started through NavigationUtils with the application context and then opened with openStarted.
 * The first test logs in as user 7 before navigating. The second navigates with no user and
 * expects the login screen to be started instead. The city test sets the application's current
 * city, passes a list of three cities, and checks both what the screen shows and the result it
 * returns.
 */
package com.dordelix.best_learn.course_market;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.pojo.CityInfo;
import com.dordelix.best_learn.ui.LoginActivity;
import com.dordelix.best_learn.util.NavigationUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The main screen's links: recommended organisations (login first) and the city choice. */
@RunWith(RobolectricTestRunner.class)
public class IndexOrgScreensTest extends CmSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("cm-mine.json");
	}

	@Test
	public void recommendedOrgsShowTheWeakPointsLikesAndOrgs() throws Exception {
		login(7, "lily");
		NavigationUtils.toRecommendOrgListUI(RuntimeEnvironment.getApplication());
		RecommendOrgListActivity screen = openStarted(RecommendOrgListActivity.class);
		final ListView orgs = (ListView) screen.findViewById(R.id.mlv_result3);
		// Only the organisation list is waited on; the other list's count of 2 is read straight
		// after, so it must already be filled by then.
		waitFor(() -> orgs.getAdapter().getCount() == 1);
		assertEquals(2, ((ListView) screen.findViewById(R.id.mlv_result1)).getAdapter().getCount());
		// The row is built straight from the adapter with a throwaway FrameLayout as parent, so it
		// exists even if the ListView has laid out no children.
		View row = orgs.getAdapter().getView(0, null, new FrameLayout(screen));
		assertEquals("Sunny Music", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
	}

	@Test
	public void recommendedOrgsAskForALoginFirst() throws Exception {
		// No login here, so the navigation finds no current user and starts LoginActivity rather
		// than the list.
		NavigationUtils.toRecommendOrgListUI(RuntimeEnvironment.getApplication());
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void choosingACityAnswersItsPosition() throws Exception {
		// The city is set with its trailing 市, while the screen is expected to show it without
		// that suffix.
		StarApplication.getApplication().city = "杭州市";
		List<CityInfo> cities = new ArrayList<>();
		for (String name : new String[] {"上海", "北京", "定位"}) {
			CityInfo city = new CityInfo();
			city.setCityName(name);
			cities.add(city);
		}
		NavigationUtils.toSelectCityActivity(RuntimeEnvironment.getApplication(), cities);
		SelectCityActivity screen = openStarted(SelectCityActivity.class);
		assertEquals("杭州", ((TextView) screen.findViewById(R.id.tv_current_city)).getText().toString());
		GridView grid = (GridView) screen.findViewById(R.id.gv_citys);
		assertEquals(3, grid.getAdapter().getCount());
		// AdapterView.performItemClick calls the grid's item listener with position 1 and id 1,
		// the second city in the list handed in.
		grid.performItemClick(null, 1, 1);
		// A result code of 0 equals Activity.RESULT_CANCELED; the chosen position still travels
		// back in the result intent under "position".
		assertEquals(0, shadowOf(screen).getResultCode());
		assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("position", -1));
		assertEquals(true, screen.isFinishing());
	}
}
