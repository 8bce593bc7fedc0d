/*
 * makeText builds the toast's view in code rather than from a layout: a TextView with a
 * GradientDrawable background is set on an instance made through the private constructor. That
 * makes this factory the only way to create one.
 */
package com.dordelix.best_learn.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Short toast whose text sits in white on a rounded dark box.
 */
public class ToastView extends Toast {

	private ToastView(Context context) {
		super(context);
	}

	public static ToastView makeText(Context context, CharSequence text) {
		ToastView toast = new ToastView(context);
		float density = context.getResources().getDisplayMetrics().density;
		TextView view = new TextView(context);
		view.setText(text);
		view.setTextColor(Color.WHITE);
		view.setGravity(Gravity.CENTER);
		// 12 dp across and half that vertically, so at density 2.0 this is 24 px and 12 px.
		int padding = (int) (12 * density);
		view.setPadding(padding, padding / 2, padding, padding / 2);
		GradientDrawable background = new GradientDrawable();
		background.setColor(0xCC000000);
		background.setCornerRadius(6 * density);
		view.setBackground(background);
		toast.setView(view);
		toast.setDuration(Toast.LENGTH_SHORT);
		return toast;
	}
}
