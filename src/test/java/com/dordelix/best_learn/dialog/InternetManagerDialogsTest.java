/*
 * Checks two dialogs of InternetManagerActivity against dlg-internet.json, with the user logged in
 * with role code "3" and the screen rebuilt before each test. The address test ticks a row that
 * must be refused with a toast and left unchecked, then ticks another and saves it. The time test
 * reads the saved 07:30 to 20:45 window and expects a no-change toast for an unchanged save. It
 * then expects a success toast after the start moves to 08:00.
 */
package com.dordelix.best_learn.dialog;

import static com.dordelix.best_learn.dialog.DialogTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.ui.InternetManagerActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The dialogs of InternetManagerActivity: recommended addresses (ReqRecommendInternetAddrDialog) and the pad use time (ReqSetPadUseTimeDialog). */
@RunWith(RobolectricTestRunner.class)
public class InternetManagerDialogsTest extends ServerTestSupport {

	/**
	 * Rebuilt by open() before each test, so neither test sees the other's dialogs.
	 */
	private InternetManagerActivity screen;

	@BeforeClass
	public static void data() throws Exception {
		startServer("dlg-internet.json");
	}

	@Before
	public void open() {
		login("3");
		// Built straight from an explicit intent, without NavigationUtils or a host activity.
		screen = Robolectric.buildActivity(InternetManagerActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), InternetManagerActivity.class)).setup().get();
	}

	@Test
	public void aRecommendedAddressAlreadyKeptIsRefusedAnotherIsSaved() throws Exception {
		screen.findViewById(R.id.btn_recommend_addr).performClick();
		final Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(ReqRecommendInternetAddrDialog.class, dialog.getClass());
		final ListView list = ((PullToRefreshListView) dialog.findViewById(R.id.lv_content)).getRefreshableView();
		// Both recommended addresses come from the server, so the rows are counted only after the
		// load.
		waitFor(() -> rows(list).getCount() == 2);

		CheckBox library = (CheckBox) rows(list).getView(0, null, list).findViewById(R.id.cb_check);
		library.setChecked(true);
		// The check is undone at once: the first address is already kept, so the row unticks
		// itself and raises the toast below.
		assertFalse(library.isChecked());
		assertEquals("Already have some url", ShadowToast.getTextOfLatestToast());
		((CheckBox) rows(list).getView(1, null, list).findViewById(R.id.cb_check)).setChecked(true);
		// Sure saves the ticked second row; the dialog is found closed only after the success
		// toast has appeared.
		dialog.findViewById(R.id.btn_sure).performClick();
		waitFor(() -> "Add success".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void padTimeShowsTheSavedWindowRefusesNoChangeAndSavesANewOne() throws Exception {
		screen.findViewById(R.id.set_pad_use_time).performClick();
		final Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(ReqSetPadUseTimeDialog.class, dialog.getClass());
		final TextView start = (TextView) dialog.findViewById(R.id.tv_pad_use_starttime);
		// The start time is filled from the saved window after the dialog opens, so the test waits
		// for it; the end time is then read without waiting.
		waitFor(() -> "07:30".equals(start.getText().toString()));
		assertEquals("20:45", ((TextView) dialog.findViewById(R.id.tv_pad_use_endtime)).getText().toString());

		// Pressing sure with both times unchanged is refused, and the toast is checked at once
		// with no wait.
		dialog.findViewById(R.id.btn_sure).performClick();
		assertEquals("Spirit ym setting time no change", ShadowToast.getTextOfLatestToast());
		// Writing the TextView directly takes the place of picking a time; sure now sees 08:00
		// against the saved 07:30.
		start.setText("08:00");
		dialog.findViewById(R.id.btn_sure).performClick();
		waitFor(() -> "Spirit ym setting success".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(dialog.isShowing());
		// The screen's own pad time button is still shown after the dialog closes.
		assertTrue(screen.findViewById(R.id.set_pad_use_time).isShown());
	}
}
