/*
 * Builds and shows an alert dialog whose whole content is an inflated custom layout; the message
 * goes into its text view, and its button dismisses it.
 */
package com.dordelix.best_learn.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dordelix.best_learn.R;

public class DialogUtils {

	/** Shows the "red flowers received" dialog with the server's message, closed by its button. */
	public static void showRedFlowerDialog(Context context, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_red_flower, null);
		Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
		TextView tv_get_flower = (TextView) view.findViewById(R.id.tv_get_flower);
		tv_get_flower.setText(message);
		final AlertDialog dialog = builder.create();
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Setting the view with zero spacing on the created dialog, before show, lets the layout
		// fill the dialog with no frame padding.
		dialog.setView(view, 0, 0, 0, 0);
		// Taps outside do not close it; only the button or the back key do.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
}
