/*
 * Checks two screens against a mock server loaded from cm-datum.json, each after logging a user
 * in. The QR code screen is built from a plain intent and must end up with a drawable on its image
 * view. The selection screen is started for a course package id through NavigationUtils. It must
 * build one ViewPager page per book, with page titles and a visible tab indicator.
 */
package com.dordelix.best_learn.course_market;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ImageView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.CoursePackage;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.viewpagerindicator.TabPageIndicator;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The QR code screen from the user settings, and the reading selections of a course package. */
@RunWith(RobolectricTestRunner.class)
public class QcodeAndSelectionTest extends CmSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("cm-datum.json");
	}

	@Test
	public void qrCodeShowsThePicture() throws Exception {
		login(7, "lily");
		// opened as DatumActivityNew's QR code row does
		QcodelActivity screen = Robolectric.buildActivity(QcodelActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), QcodelActivity.class)).setup().get();
		// The drawable may be set after setup returns, so the test waits for it rather than
		// checking at once.
		final ImageView code = (ImageView) screen.findViewById(R.id.imv_code);
		waitFor(() -> code.getDrawable() != null);
	}

	@Test
	public void selectionsShowOneTabPerBook() throws Exception {
		login(7, "lily");
		// Only the id is set on the package; the page count and titles asserted below come from
		// the server data.
		CoursePackage pack = new CoursePackage();
		pack.setId(3);
		NavigationUtils.toStudyingSelectionActivity(RuntimeEnvironment.getApplication(), pack);
		StudyingSelectionActivity screen = openStarted(StudyingSelectionActivity.class);
		final android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) screen.findViewById(R.id.viewpager);
		// The pager's adapter is set once the book data is in, so its presence is the wait
		// condition; page 1, the second book, supplies the title checked below.
		waitFor(() -> pager.getAdapter() != null);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals("Charlotte's Web", pager.getAdapter().getPageTitle(1).toString());
		assertEquals(android.view.View.VISIBLE, ((TabPageIndicator) screen.findViewById(R.id.indicator)).getVisibility());
	}
}
