/*
 * Covers the book package screens against a mock server loaded from tg-secret.json. Three tests
 * log in the TgScreens user with role code 4 and move from a list row to the screen it starts.
 * They read lists through TgScreens.count and row and build each started screen with
 * TgScreens.open, which throws if a different activity started. The last test needs no server
 * data: it opens a book's detail from a book parsed with Gson and checks the tips text and the
 * right-hand title.
 */
package com.dordelix.best_learn.course_market;

import static com.dordelix.best_learn.course_market.TgScreens.count;
import static com.dordelix.best_learn.course_market.TgScreens.host;
import static com.dordelix.best_learn.course_market.TgScreens.login;
import static com.dordelix.best_learn.course_market.TgScreens.open;
import static com.dordelix.best_learn.course_market.TgScreens.row;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.pojo.Book;
import com.dordelix.best_learn.util.NavigationUtils;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The secret (book) packages: list and choice, my book orders with receipt, my secret packages with order and book details, a book's detail. */
@RunWith(RobolectricTestRunner.class)
public class ThreeGoodSecretPackageActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("tg-secret.json");
	}

	@Test
	public void aPackageOfTheListOpensItsBookChoice() throws Exception {
		login("4");
		// The red circle is expected to read 2, the same number passed to this navigation call.
		NavigationUtils.toThreeGoodSecretPackageUI(host(), 2);
		final ThreeGoodSecretPackageActivity list = open(ThreeGoodSecretPackageActivity.class);
		waitFor(() -> count(list.findViewById(R.id.lv_content)) == 1);
		assertEquals("2", ((TextView) list.findViewById(R.id.tv_redcircle)).getText().toString());
		row(list.findViewById(R.id.lv_content), 0).performClick();

		final ThreeGoodSecretPackageChooseActivity choose = open(ThreeGoodSecretPackageChooseActivity.class);
		waitFor(() -> count(choose.findViewById(R.id.gv_good_result)) == 2);
		// The choice screen fills two grids: two result entries and one habit entry.
		assertEquals(1, count(choose.findViewById(R.id.gv_good_habbit)));
	}

	@Test
	public void myBookOrderIsConfirmedAsReceived() throws Exception {
		login("4");
		NavigationUtils.toMyThreeGoodSecretActivity(host());
		final MyThreeGoodSecretActivity mine = open(MyThreeGoodSecretActivity.class);
		waitFor(() -> count(mine.findViewById(R.id.lv_content)) == 1);
		View row = row(mine.findViewById(R.id.lv_content), 0);
		assertEquals("已发货", ((TextView) row.findViewById(R.id.tv_pay_status)).getText().toString());

		// The confirm view belongs to a row built off the list, so only its own listener runs; the
		// toast is waited on rather than read at once.
		row.findViewById(R.id.tv_confirm).performClick();
		waitFor(() -> "已确认收货!".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void mySecretPackageOpensItsOrderAndItsBooks() throws Exception {
		login("4");
		// Built with no intent extras, unlike the other screens here, which are started by a
		// navigation call.
		final ThreeGoodMySecretActivity mine = Robolectric.buildActivity(ThreeGoodMySecretActivity.class).setup().get();
		waitFor(() -> count(mine.findViewById(R.id.lv_content)) == 2);
		View row = row(mine.findViewById(R.id.lv_content), 1);
		assertEquals("Reading box", ((TextView) row.findViewById(R.id.tv_combo_name)).getText().toString());

		// The detail button opens the order screen, and clicking the row itself next opens its
		// books, so one row reaches two screens in turn.
		row.findViewById(R.id.btn_datail).performClick();
		ThreeGoodMySecretPacakageOrderDetailActivity order = open(ThreeGoodMySecretPacakageOrderDetailActivity.class);
		assertEquals("已发货", ((TextView) order.findViewById(R.id.tv_status)).getText().toString());
		assertEquals("SP77", ((TextView) order.findViewById(R.id.tv_express_number)).getText().toString());

		// open has already consumed the order screen's intent, so the intent from this click is
		// the next one it reads.
		row.performClick();
		final ThreeGoodSecretPackageCourseDetailActivity books = open(ThreeGoodSecretPackageCourseDetailActivity.class);
		waitFor(() -> count(books.findViewById(R.id.lv_content)) == 1);
		assertEquals("Sea stories", ((TextView) row(books.findViewById(R.id.lv_content), 0).findViewById(R.id.tv_course)).getText().toString());
	}

	@Test
	public void aBookDetailShowsItsTips() {
		Book book = new Gson().fromJson("{\"id\": 5, \"name\": \"Sea stories\", \"tips\": \"Read aloud\", \"description\": \"<p>Tales</p>\"}", Book.class);
		NavigationUtils.toThreeGoodSecretDetailUI(host(), book, 1);
		ThreeGoodSecretDetail detail = open(ThreeGoodSecretDetail.class);
		assertEquals("Read aloud", ((TextView) detail.findViewById(R.id.tv_tips_desc)).getText().toString());
		assertEquals("心得精选", ((TextView) detail.findViewById(R.id.tv_right)).getText().toString());
	}
}
