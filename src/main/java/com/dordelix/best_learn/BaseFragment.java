package com.dordelix.best_learn;

import android.app.Dialog;
import android.support.v4.app.Fragment;

import com.dordelix.best_learn.widget.LoadingDialog;

/**
 * Base of the app's fragments: holds the loading dialog that they show while a request runs.
 */
public class BaseFragment extends Fragment {

	private Dialog mLoadingDialog;

	public void showLoadingDialog() {
		// While a loading dialog is shown, another call does nothing.
		if (mLoadingDialog == null) {
			mLoadingDialog = LoadingDialog.createLoadingDialog(getActivity(), "正在加载中...");
			mLoadingDialog.show();
		}
	}

	public void closeLoadingDialog() {
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
			// Cleared so that the next showLoadingDialog builds and shows a new dialog.
			mLoadingDialog = null;
		}
	}
}
