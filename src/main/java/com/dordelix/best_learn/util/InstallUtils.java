package com.dordelix.best_learn.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class InstallUtils {

	/** The manifest meta-data key of the channel (market) the app was installed from. */
	private static final String CHANNEL_KEY = "UMENG_CHANNEL";

	/** Opens the system installer for the APK file at apkPath. */
	public static void install(Context context, String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		// Needed when context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** The channel code of the installation, null when the manifest names none. */
	public static String getInstallMarket(Context context) {
		return DataUtils.getMetaValue(context, CHANNEL_KEY);
	}
}
