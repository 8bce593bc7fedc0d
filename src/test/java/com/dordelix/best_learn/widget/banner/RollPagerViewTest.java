/*
 * A Robolectric test opens IndexNewActivity and takes the ViewPager that is the banner's first
 * child. It waits until the LoopPagerAdapter reports three real ads. It then advances the main
 * looper's clock in 3 s steps, checking that the item moves forward by one on each step. From the
 * adapter's last position, it checks that one step returns the pager to its starting item.
 */
package com.dordelix.best_learn.widget.banner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.course_market.IndexNewActivity;
import com.dordelix.best_learn.ui.StartSupport;
import com.dordelix.best_learn.util.NavigationUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The main screen's top banner (IndexFragment) turning over its ads every 3 s and starting again after the last page. */
@RunWith(RobolectricTestRunner.class)
public class RollPagerViewTest extends StartSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("frag-main.json");
	}

	@Test
	public void mainBannerLoopsOverItsAds() throws Exception {
		NavigationUtils.toCourseMarketlUI(host());
		IndexNewActivity main = openStarted(IndexNewActivity.class);
		RollPagerView banner = (RollPagerView) main.findViewById(R.id.view_pager);
		ViewPager pager = (ViewPager) banner.getChildAt(0);
		// getRealCount is the number of ads. The adapter's getCount is used separately at 542 for
		// its last position.
		waitFor(() -> ((LoopPagerAdapter) pager.getAdapter()).getRealCount() == 3);

		int first = pager.getCurrentItem();
		// For example, a start item of 300 passes, since 300 % 3 is 0.
		assertEquals(0, first % 3);
		// After three ticks the item is first + 3. The pager keeps moving forward rather than
		// jumping back.
		for (int page = 1; page <= 3; page++) {
			tick();
			assertEquals(first + page, pager.getCurrentItem());
		}
		// Jumps straight to the adapter's last position without animation, so the next tick has to
		// wrap.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		tick();
		assertEquals(first, pager.getCurrentItem());
	}

	/**
	 * idleFor moves Robolectric's main looper clock forward 3000 ms and runs whatever became due,
	 * so no real time passes.
	 */
	private static void tick() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
	}
}
