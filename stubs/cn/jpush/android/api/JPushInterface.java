/*
 * Stand-in for the JPush SDK's JPushInterface: the intent actions and extras of its broadcasts and
 * the calls this app makes. There is no push service here: no push or registration ever arrives, and
 * the tag and alias calls, which report only through the push service, report nothing.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
	public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

	public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
	public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

	public static void init(Context context) {
	}

	public static void setDebugMode(boolean debug) {
	}

	public static void resumePush(Context context) {
	}

	/**
	 * Always false in this stub; the SDK reports whether push was stopped.
	 */
	public static boolean isPushStopped(Context context) {
		return false;
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void addTags(Context context, int sequence, Set<String> tags) {
	}

	public static void setTags(Context context, int sequence, Set<String> tags) {
	}

	public static void getAllTags(Context context, int sequence) {
	}

	public static void getAlias(Context context, int sequence) {
	}

	public static void checkTagBindState(Context context, int sequence, String tag) {
	}

	public static void clearNotificationById(Context context, int notificationId) {
	}
}
