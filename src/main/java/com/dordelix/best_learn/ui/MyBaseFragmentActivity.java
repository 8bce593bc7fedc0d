/*
 * Base FragmentActivity that registers each instance with StarApplication and passes its lifecycle
 * callbacks to the application object. On each resume it also reloads the user through DataUtils.
 * Back either exits the whole client in single-UI mode or finishes this screen. showDlg and
 * dimissDlg manage one loading dialog held in a shared field.
 */
package com.dordelix.best_learn.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;

import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.widget.LoadingDialog;

public class MyBaseFragmentActivity extends FragmentActivity {
	Dialog dialog;
	protected StarApplication mApplication;
	protected Context mContext;
	public String currentActivityName = "";


	private boolean mIsSignleUI = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApplication = (StarApplication) getApplication();
		mContext = this;
		Log.i("MyBaseFragmentActivity", "当前Activity的名称：======》》》" + getClass().getSimpleName());
		currentActivityName = getClass().getSimpleName();
		StarApplication.addActivity(this);
		// The flag comes from the launching intent and defaults to false; setIsSignleUI can change
		// it later.
		mIsSignleUI = getIntent().getBooleanExtra("KEY_IS_SINGLE_UI_FLAG", false);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mApplication.onActivitySaveInstanceState(this, outState);
	}

	@Override
	protected void onStart() {
		super.onStart();

		mApplication.onActivityStarted(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		mApplication.onActivityResumed(this);
		getIntent();
		
		DataUtils.getUser(mContext);
		

	}



	@Override
	protected void onPause() {
		super.onPause();
		mApplication.onActivityPaused(this);
	}

	@Override
	protected void onStop() {

		super.onStop();
		mApplication.onActivityStopped(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mApplication.onActivityDestroyed(this);
	}

	@Override
	public void onBackPressed() {


		// After exitClient or finish, super.onBackPressed still runs in both branches.
		if (isSignleUI()) {
			StarApplication.exitClient();
		} else {
			finish();
		}

		super.onBackPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
		}

		return super.onKeyDown(keyCode, event);
	}

	public void dimissDlg() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	public void showDlg() {
		// At most one dialog exists; showDlg does nothing while one is held. dimissDlg clears the
		// field so the next call creates a new dialog.
		if (null == dialog) { 
			dialog = LoadingDialog.createLoadingDialog(this, "正在玩命加载中...");
			dialog.show();
		}
	}


	public boolean isSignleUI() {
		return mIsSignleUI;
	}

	public void setIsSignleUI(boolean flag) {
		mIsSignleUI = flag;
	}

}
