package com.dordelix.best_learn.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class CommonUtils {

	/** Opens the dialler with the number filled in. */
	public static void call(Context context, String phone) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		// Needed when context is not an Activity, since that cannot start an activity without a
		// new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Null when url has no host part, as with a relative path.
	 */
	public static String getHost(String url) {
		return Uri.parse(url).getHost();
	}

	/** The installed versionCode of the app, 0 if it cannot be read. */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
