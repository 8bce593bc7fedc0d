/*
 * Turns dp into pixels, rounded: 10dp at density 1.5 gives 15.
 */
package com.dordelix.best_learn.util;

import android.content.Context;

public class UiUtil {

	public static int dip2px(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
