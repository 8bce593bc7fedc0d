package com.dordelix.best_learn.widget;

import android.app.Dialog;
import android.content.Context;

import com.dordelix.best_learn.R;

/**
 * Dialog in the app's BaseDialog style, the base of its own dialogs.
 */
public class BaseDialog extends Dialog {

	/**
	 * The look comes from R.style.BaseDialog, not from the context's theme.
	 */
	public BaseDialog(Context context) {
		super(context, R.style.BaseDialog);
	}
}
