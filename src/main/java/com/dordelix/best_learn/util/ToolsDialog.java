/*
 * Builds a loading dialog with the given title and message that touches outside it cannot dismiss,
 * and returns it to the caller.
 */
package com.dordelix.best_learn.util;

import android.content.Context;

import com.dordelix.best_learn.widget.FlippingLoadingDialog;

public class ToolsDialog {

	public static FlippingLoadingDialog showDialog(Context cxt,String titleText,String contentText){		
		FlippingLoadingDialog mLoadingDialog = new FlippingLoadingDialog(cxt,titleText);
		mLoadingDialog.showTitleOrBottom();
		mLoadingDialog.setCanceledOnTouchOutside(false);
		mLoadingDialog.setText(contentText);
			
		return mLoadingDialog;
	}
}
