/*
 * Answers connectivity questions through the system ConnectivityManager.
 */
package com.dordelix.best_learn.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtil {

	/** True when the device has a connected network. */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives null, read as unavailable; a network that is still connecting
		// also counts as unavailable.
		return info != null && info.isConnected();
	}
}
