/*
 * Robolectric tests that open a screen through NavigationUtils, pick up the started activity with
 * openStarted, then follow the app's own clicks to the next screen and check the texts, rows and
 * visibility it shows. Loads are asynchronous, so each check first waits with waitFor on a
 * condition rather than reading the view straight away. data() runs once per class, and login()
 * runs before every test. Some tests build the activity themselves from the intent that was
 * started, so they can control it. The family trip tests place MyFamilyTripFragment in a bare
 * FragmentActivity, so the fragment can be rebuilt, reloaded or left to fail on its own.
 */
package com.dordelix.best_learn.course_market;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.fragment.SelfAssChildFragment;
import com.dordelix.best_learn.pojo.Book;
import com.google.gson.Gson;
import com.dordelix.best_learn.ui.StartSupport;
import com.dordelix.best_learn.util.NavigationUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The contest list from the star tab, the sign-in detail from the sign-in records, and further screens opened as the app does. */
@RunWith(RobolectricTestRunner.class)
public class LinkedScreensTest extends StartSupport {

	@BeforeClass
	public static void data() throws Exception {
		// This runs once before any test in the class, and it is called again inside a test to
		// restart the server after stopServer.
		startServer("cm-star.json");
	}

	@Before
	public void user() {
		login();
	}

	/**
	 * The id must name a PullToRefreshListView, or the cast throws. The inner ListView is returned
	 * because that is where the adapter and its rows are.
	 */
	private static ListView list(Activity a, int id) {
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	/**
	 * The view must be a TextView. Calling toString turns the CharSequence into a String so
	 * assertEquals can compare it with a literal.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void starTabContestBankListsTheExamPapers() throws Exception {
		// The navigation call only starts an intent from host(), so openStarted is still needed to
		// get a live IndexNewActivity.
		NavigationUtils.toCourseMarketlUI(host());
		final IndexNewActivity main = openStarted(IndexNewActivity.class);
		((ViewGroup) main.findViewById(R.id.bottom_tab_layout)).getChildAt(1).performClick();
		// The tab's content is added after the click, so the entry view may not exist yet. Waiting
		// for it avoids a NullPointerException on the next line.
		waitFor(() -> main.findViewById(R.id.ll_aqjs) != null);
		main.findViewById(R.id.ll_aqjs).performClick();
		// This waits until an intent has been started, and nextStarted then gives it as the launch
		// intent for the contest list.
		waitFor(() -> peekStarted() != null);
		Intent next = nextStarted();
		// The default of -1 makes the check fail if the extra is missing, rather than passing by
		// accident on 0.
		assertEquals(0, next.getIntExtra("type", -1));

		// The activity is built from the started intent so its extras reach it. setup() runs it
		// through to resume, which starts its load.
		SanHaoJingSaiListActivity contests = Robolectric.buildActivity(SanHaoJingSaiListActivity.class, next).setup().get();
		assertEquals("竞赛题库", text(contests, R.id.tv_title));
		ListView list = list(contests, R.id.lv_content);
		// getView with a null convertView inflates a fresh row, so the texts come from the
		// adapter's data and not from a recycled view.
		waitFor(() -> rows(list).getCount() == 2);
		View row = rows(list).getView(0, null, list);
		assertEquals("Maths round one", text(row, R.id.tv_title));
		assertEquals("出题人：Mr Wang", text(row, R.id.tv_teacher));
	}

	@Test
	public void signInRecordRowOpensItsDetail() throws Exception {
		// The 5 is passed as the record screen's argument, and the server fixture must answer it
		// with exactly one row.
		NavigationUtils.toCourseSignInRecordActivity(host(), 5);
		CourseSignInRecordActivity records = openStarted(CourseSignInRecordActivity.class);
		ListView list = list(records, R.id.lv_content);
		waitFor(() -> rows(list).getCount() == 1);
		// Clicking the row view itself, not a child, is what must open the detail.
		rows(list).getView(0, null, list).performClick();

		SignDatailActivity detail = openStarted(SignDatailActivity.class);
		// The detail fills its fields after a load, so the test waits on the teacher name and then
		// reads the other fields in one go.
		waitFor(() -> text(detail, R.id.tv_teacher).equals("Ms Zhou"));
		assertEquals("Lily第4次到课", text(detail, R.id.tv_sign_num));
		assertEquals("Piano", text(detail, R.id.tv_kecheng));
		// With the fixture's data, the first image slot is shown and the second is hidden.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.imv_img1).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.imv_img2).getVisibility());
	}

	@Test
	public void secretDetailOpensTheBooksNotes() throws Exception {
		// The Book is parsed from JSON with Gson, so its fields are set the way the app's own
		// parsing sets them. The description holds HTML markup.
		Book book = new Gson().fromJson("{\"id\": 5, \"name\": \"Sea stories\", \"grade\": 2, \"description\": \"<p>Tales</p>\"}", Book.class);
		NavigationUtils.toThreeGoodSecretDetailUI(host(), book, 2);
		ThreeGoodSecretDetail detail = openStarted(ThreeGoodSecretDetail.class);
		// The action in the top bar opens the notes screen for this book.
		detail.findViewById(R.id.tv_right).performClick();

		StudyingSelectionDetailActivity notes = openStarted(StudyingSelectionDetailActivity.class);
		assertEquals("解题密招", text(notes, R.id.tv_title));
		ListView list = list(notes, R.id.lv_content);
		waitFor(() -> rows(list).getCount() == 2);
		View row = rows(list).getView(0, null, list);
		assertEquals("Lily", text(row, R.id.tv_name));
		assertEquals("二年级", text(row, R.id.tv_grade));
		assertEquals("Well read", text(row, R.id.tv_postil_content));
	}

	@Test
	public void selfAssessTemplateRowOpensTheTemplateWithItsElements() throws Exception {
		NavigationUtils.toFamilySelfAssessModelActivity(host(), 0);
		FamilySelfAssessModelActivity templates = openStarted(FamilySelfAssessModelActivity.class);
		// The template list lives inside a SelfAssChildFragment, so the fragments are scanned for
		// it. If none matches, list stays null and the wait below fails.
		ListView list = null;
		for (Fragment f : templates.getSupportFragmentManager().getFragments()) {
			if (f instanceof SelfAssChildFragment) list = ((PullToRefreshListView) f.getView().findViewById(R.id.lv_content)).getRefreshableView();
		}
		// list is assigned inside the loop, so it is not effectively final. This copy lets the
		// lambdas capture it.
		final ListView rowsList = list;
		waitFor(() -> rows(rowsList).getCount() == 1);
		// Only the details link inside the row opens the template, not a click on the row itself.
		rows(rowsList).getView(0, null, rowsList).findViewById(R.id.tv_check_datail).performClick();

		TemplateContentActivity template = openStarted(TemplateContentActivity.class);
		// The name field is filled after the template loads, so the wait must come before the
		// title and list checks.
		waitFor(() -> text(template, R.id.et_name).equals("Child plan"));
		assertEquals("修改模板", text(template, R.id.tv_title));
		// Each of the two element lists must hold exactly the one item of the fixture.
		assertEquals(1, ((ListView) template.findViewById(R.id.lv_good_habit)).getAdapter().getCount());
		assertEquals(1, ((ListView) template.findViewById(R.id.lv_good_result)).getAdapter().getCount());
	}

	@Test
	public void headLinePublishEditorChecksTheTitleAndOffersTheCategories() throws Exception {
		NavigationUtils.toThreeGoodHeadLineActivity(host());
		ThreeGoodHeadLineActivity headLine = openStarted(ThreeGoodHeadLineActivity.class);
		// The top-bar action shows a dialog first. Its confirm button is what opens the publish
		// editor.
		headLine.findViewById(R.id.tv_right).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();

		PublishThreeGoodHeadActivity publish = openStarted(PublishThreeGoodHeadActivity.class);
		// Confirming with an empty title must stop at the title check and show its toast.
		publish.findViewById(R.id.tv_confirm).performClick();
		assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());

		publish.findViewById(R.id.tv_classfiy).performClick();
		// The category dialog may appear only after a load, so the wait checks both that it exists
		// and that it is showing.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog categories = ShadowAlertDialog.getLatestAlertDialog();
		// This selects the second item and then presses the positive button. Only after that does
		// the category label change.
		shadowOf(categories).clickOnItem(1);
		categories.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> text(publish, R.id.tv_classfiy).equals("Parenting"));
	}

	@Test
	public void transferFindsThePayeeAndLimitsTheAmountToHisStarsPlusTwenty() throws Exception {
		NavigationUtils.toTransferAccountsActivity(host());
		TransferAccountsActivity transfer = openStarted(TransferAccountsActivity.class);
		// Waiting for the balance text makes sure the screen's own load has ended before typing
		// starts.
		waitFor(() -> text(transfer, R.id.tv_xingbi).equals("可用星币:120.0"));
		((TextView) transfer.findViewById(R.id.et_account_person)).setText("13900000002");
		// Typing the account starts a payee lookup. The name and its row appear only when the
		// answer arrives.
		waitFor(() -> text(transfer, R.id.tv_account).equals("Grandpa"));
		assertEquals(View.VISIBLE, transfer.findViewById(R.id.ll_tv_account).getVisibility());

		((TextView) transfer.findViewById(R.id.tv_money)).setText("26");
		// The amount check runs as soon as the text is set, because the toast is read without a
		// wait. Entering 26 exceeds the remainder quoted as 25, so the input is rejected.
		assertEquals("今日转账星币超出,还可转25", ShadowToast.getTextOfLatestToast());
		// The rejected amount is cleared from the field.
		assertEquals("", text(transfer, R.id.tv_money));
		// With the amount cleared, confirming must stop at the empty-amount check.
		transfer.findViewById(R.id.tv_sure).performClick();
		assertEquals("请输入转账星币", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void transferRefusesAnAccountEditedAfterThePayeeWasFound() throws Exception {
		// The payee is found first, and then the account is cut to ten digits. This checks that
		// the lookup result does not stay valid for a changed account.
		NavigationUtils.toTransferAccountsActivity(host());
		TransferAccountsActivity transfer = openStarted(TransferAccountsActivity.class);
		((TextView) transfer.findViewById(R.id.et_account_person)).setText("13900000002");
		waitFor(() -> text(transfer, R.id.tv_account).equals("Grandpa"));
		((TextView) transfer.findViewById(R.id.et_account_person)).setText("1390000000");
		((TextView) transfer.findViewById(R.id.tv_money)).setText("5");
		// The amount 5 is filled in, so the rejection can only come from the edited account.
		transfer.findViewById(R.id.tv_sure).performClick();
		assertEquals("请输入收款人账号", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void familyTripFragmentListsTheUnusedTrips() throws Exception {
		// commitNow attaches the fragment at once, so getView() below is not null.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		Fragment trips = MyFamilyTripFragment.newInstance(MyFamilyTripFragment.TYPE_WAIT_CONSUME);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, trips).commitNow();
		ListView list = ((PullToRefreshListView) trips.getView().findViewById(R.id.lv_content)).getRefreshableView();
		// The adapter may not be set until the first load returns, so rows(list) is checked for
		// null before its count.
		waitFor(() -> rows(list) != null && rows(list).getCount() == 1);
		assertEquals("Farm day", text(rows(list).getView(0, null, list), R.id.tv_name));
	}

	@Test
	public void familyTripFragmentReloadedOnItsResultListsEachTripOnce() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		MyFamilyTripFragment trips = (MyFamilyTripFragment) MyFamilyTripFragment.newInstance(MyFamilyTripFragment.TYPE_WAIT_CONSUME);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, trips).commitNow();
		ListView list = ((PullToRefreshListView) trips.getView().findViewById(R.id.lv_content)).getRefreshableView();
		waitFor(() -> rows(list) != null && rows(list).getCount() == 1);
		// A result with request code 1111 and RESULT_OK makes the fragment load again. The count
		// must stay at 1 rather than doubling.
		trips.onActivityResult(1111, Activity.RESULT_OK, null);
		// The fragment's dialog field going back to null marks the end of the reload. Only then is
		// the count checked.
		waitFor(() -> trips.dialog == null);
		assertEquals(1, rows(list).getCount());
	}

	@Test
	public void familyTripFragmentRebuiltByTheSystemListsItsTrips() throws Exception {
		ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
		// The tag lets tripList find the fragment again after recreate, when both the activity and
		// the fragment are new instances.
		host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, MyFamilyTripFragment.newInstance(MyFamilyTripFragment.TYPE_WAIT_CONSUME), "trips").commitNow();
		waitFor(() -> rows(tripList(host.get())) != null);
		// recreate destroys the activity and builds a new one. The fragment manager then restores
		// the fragment without newInstance being called.
		host.recreate();
		// host.get() is read again on each poll because recreate replaced the activity.
		waitFor(() -> rows(tripList(host.get())) != null && rows(tripList(host.get())).getCount() == 1);
		assertEquals("Farm day", text(rows(tripList(host.get())).getView(0, null, tripList(host.get())), R.id.tv_name));
	}

	@Test
	public void familyTripPageThatFailedIsAskedForAgain() throws Exception {
		// The server is stopped first so the first page load fails and shows the failure toast.
		stopServer();
		try {
			FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
			Fragment trips = MyFamilyTripFragment.newInstance(MyFamilyTripFragment.TYPE_WAIT_CONSUME);
			host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, trips).commitNow();
			waitFor(() -> host.getString(R.string.tip_get_data_failure).equals(ShadowToast.getTextOfLatestToast()));
			// With the server back, setRefreshing asks for the failed page again on the same
			// fragment.
			data();
			((PullToRefreshListView) trips.getView().findViewById(R.id.lv_content)).setRefreshing();
			ListView list = ((PullToRefreshListView) trips.getView().findViewById(R.id.lv_content)).getRefreshableView();
			waitFor(() -> rows(list) != null && rows(list).getCount() == 1);
		} finally {
			// The finally block restarts the server even if a wait fails, so later tests find it
			// running.
			data();
		}
	}

	/**
	 * The fragment is looked up by tag on each call, because recreate replaces it and its view. If
	 * no fragment has the tag "trips", this throws.
	 */
	private static ListView tripList(FragmentActivity host) {
		return ((PullToRefreshListView) host.getSupportFragmentManager().findFragmentByTag("trips").getView().findViewById(R.id.lv_content)).getRefreshableView();
	}
}
