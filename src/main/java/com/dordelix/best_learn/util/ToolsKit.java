package com.dordelix.best_learn.util;

import android.content.Context;
import android.provider.Settings;
import android.webkit.CookieManager;

import com.dordelix.best_learn.pojo.AndroidSystemInfo;
import com.dordelix.best_learn.pojo.User;

import java.util.Collection;

public class ToolsKit {

	private static final String AUTH_KEY = "AUTHCODE_KEY_PLACEHOLDER";

	public static boolean isEmpty(String text) {
		return TextUtils.isNullOrEmpty(text);
	}

	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	/** The device facts sent with a registration: the device id. */
	public static AndroidSystemInfo getAndroidSystemInfo(Context context) {
		AndroidSystemInfo info = new AndroidSystemInfo();
		info.setDevice(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
		return info;
	}

	public static void startApk(Context context, String apkFilePath) {
		InstallUtils.install(context, apkFilePath);
	}

	/**
	 * Gives the WebView's requests to url the session of the stored user: the same "auth" value that
	 * the app's own requests carry as a header, as a cookie.
	 */
	public static void synCookies(Context context, String url) {
		// The cookie is built from the stored user's username and password, joined by ':' and
		// encoded with AUTH_KEY. It must match what the server decodes from the auth header.
		User user = DataUtils.getUser(context);
		CookieManager cookieManager = CookieManager.getInstance();
		// Cookies must be accepted, or setCookie has no effect.
		cookieManager.setAcceptCookie(true);
		cookieManager.setCookie(url, "auth=" + Authcode.authcodeEncode(user.getUsername() + ":" + user.getPassword(), AUTH_KEY));
		// Writes the cookie store to storage now instead of at the next periodic sync.
		cookieManager.flush();
	}
}
