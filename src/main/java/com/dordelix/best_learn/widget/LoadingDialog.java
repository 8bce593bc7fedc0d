/*
 * Builds the dialog entirely in code: a vertical LinearLayout holding a ProgressBar and a centred
 * TextView becomes the content of a Dialog styled with loading_dialog. The dialog is returned
 * unshown, so the caller decides when to show and dismiss it.
 */
package com.dordelix.best_learn.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dordelix.best_learn.R;

/**
 * Builds the loading dialog: a spinning progress wheel over a message. The back key cancels it;
 * a touch outside does not.
 */
public class LoadingDialog {

	public static Dialog createLoadingDialog(Context context, String msg) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		// 16 dp converted to pixels, so at density 2.0 this is 32 px on each side.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(padding, padding, padding, padding);
		layout.addView(new ProgressBar(context));
		TextView tipText = new TextView(context);
		tipText.setText(msg);
		tipText.setGravity(Gravity.CENTER);
		layout.addView(tipText);

		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setContentView(layout);
		return loadingDialog;
	}
}
