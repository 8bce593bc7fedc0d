/*
 * Base for the app's activities: it registers each one with StarApplication and forwards every
 * lifecycle step to the matching application callback. It also offers two independent loading
 * indicators. The ProgressDialog methods (the showDlg variants and dimissDlg) always replace any
 * open dialog, while the LoadingDialog methods only show one when none is held, and
 * closeLoadingDialog releases it.
 */
package com.dordelix.best_learn.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.widget.LoadingDialog;

public abstract class BaseActivity extends Activity {

	public static final String KEY_SCREAT_KEY = "keykeyString";
	public static final String KEY_AUTH = "auth";
	public Dialog dialog;
	private ProgressDialog dlg;
	protected Context mContext;
	protected StarApplication mStarApplication;
	public String currentActivityName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mContext and mStarApplication are set here, so subclasses must call super.onCreate
		// before using them; the later lifecycle forwards rely on mStarApplication being set.
		mContext = this;
		mStarApplication = (StarApplication) getApplication();
		mStarApplication.onActivityCreated(this, savedInstanceState);
		Log.i("BaseActivity", "当前Activity的名称：======》》》" + getClass().getSimpleName());
		currentActivityName = getClass().getSimpleName();
		StarApplication.addActivity(this);
		// Pan mode shifts the window to keep the focused field visible when the keyboard opens,
		// instead of resizing the layout.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mStarApplication.onActivitySaveInstanceState(this, outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		mStarApplication.onActivityStarted(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mStarApplication.onActivityResumed(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mStarApplication.onActivityPaused(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		mStarApplication.onActivityStopped(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mStarApplication.onActivityDestroyed(this);
	}

	public void dimissDlg() {
		if (dlg != null) {
			dlg.cancel();
		}
		dlg = null;
	}

	public void showDlg() {
		dimissDlg();
		dlg = ProgressDialog.show(this, null, getResources().getString(R.string.tip_loading_data), true, true);
		dlg.show();
	}

	/**
	 * Does nothing while a dialog is already held, so a second call keeps the first message;
	 * closeLoadingDialog must run before a new message can appear.
	 */
	public void showLoadingDialog() {
		if (dialog == null) {
			dialog = LoadingDialog.createLoadingDialog(this, "正在加载中...");
			dialog.show();
		}
	}

	public void showUploadingDialog() {
		if (dialog == null) {
			dialog = LoadingDialog.createLoadingDialog(this, "正在上传中...");
			dialog.show();
		}
	}

	public void showLoadingDialog(String msg) {
		if (dialog == null) {
			dialog = LoadingDialog.createLoadingDialog(this, msg);
			dialog.show();
		}
	}

	public void closeLoadingDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	public void showDlg(String tip) {
		dimissDlg();
		dlg = ProgressDialog.show(this, null, tip, true, true);
		dlg.show();
	}

	/**
	 * Same as showDlg(String), but the last argument false stops the user from cancelling the
	 * dialog.
	 */
	public void showDlgNotTouchable(String tip) {
		dimissDlg();
		dlg = ProgressDialog.show(this, null, tip, true, false);
		dlg.show();
	}

	public Context getContext() {
		return this;
	}
}
