/*
 * Handles JPush broadcasts by branching on the intent action. Registration ids, custom messages,
 * rich push callbacks and connection changes are only logged. A received notification whose title
 * equals BackgroundTag.BACKGROUND_CLASSMODULE triggers a UserModel request whose result is stored
 * in StarApplication.mClassingSetting and reported by toast, and that notification is cleared. An
 * opened notification has its extras parsed as JSON, and HadleLogic opens the activity chosen by
 * the "extra1" code.
 */
package com.dordelix.best_learn.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.dordelix.best_learn.BackgroundTag;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.course_market.CheckParentsEvaluateActivity;
import com.dordelix.best_learn.course_market.CourseOrgDetailActivity;
import com.dordelix.best_learn.course_market.CourseSignInRecordActivity;
import com.dordelix.best_learn.course_market.LittleManTeacherCommentActivity;
import com.dordelix.best_learn.course_market.MineCourseActivity;
import com.dordelix.best_learn.course_market.ThreeGoodLittleManXxxActivity;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.ClassingSetting;
import com.dordelix.best_learn.ui.HomeWorkRemarkActivity;
import com.dordelix.best_learn.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJPushReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";

	@Override
	public void onReceive(final Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// printBundle walks every extra on each broadcast, whatever the action.
		Log.d(TAG, "[MyJPushReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "[MyJPushReceiver] 接收Registration Id : " + regId);

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyJPushReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			processCustomMessage(context, bundle);

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyJPushReceiver] 接收到推送下来的通知");
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d(TAG, "[MyJPushReceiver] 接收到推送下来的通知的ID: " + notifactionId);

			String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
			String content = bundle.getString(JPushInterface.EXTRA_ALERT);
			bundle.getString(JPushInterface.EXTRA_EXTRA);
			Log.d(TAG, "[MyJPushReceiver] title: " + title);
			Log.d(TAG, "[MyJPushReceiver] content: " + content);
			// The null check comes first; only this exact title starts the settings refresh.
			if (title != null && title.equals(BackgroundTag.BACKGROUND_CLASSMODULE)) {
				UserModel um = new UserModel(context);
				// On success the response object is cast to ClassingSetting and kept app-wide;
				// either outcome shows a toast.
				um.addResponseListener(new BusinessResponse() {
					public void OnMessageResponse(String url, Object json, boolean isSuccess) {
						if (isSuccess) {
							StarApplication.mClassingSetting = (ClassingSetting) json;
							ToastUtil.show(context, context.getString(R.string.tip_set_class_model_success));
						} else {
							ToastUtil.show(context, context.getString(R.string.tip_set_class_model_failure));
						}
					}
				});
				// Started after the listener is added so that the response reaches it.
				um.getModuleAccessInfo();

				// The notification is cleared right away, without waiting for the response.
				JPushInterface.clearNotificationById(context, notifactionId);
			}
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d(TAG, "[MyJPushReceiver] 用户点击打开了通知");

			HadleLogic(bundle, context);

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d(TAG, "[MyJPushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w(TAG, "[MyJPushReceiver]" + intent.getAction() + " connected state change to " + connected);
		} else {
			Log.d(TAG, "[MyJPushReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	// 根据推送的附加数据打开对应页面
	private void HadleLogic(Bundle bundle, Context context) {
		bundle.getString(JPushInterface.EXTRA_ALERT);
		// Holds a JSON string such as {"extra1":"5","extra2":"12","extra3":"34"}, which leads
		// below to LittleManTeacherCommentActivity with enrollInfoId 12 and packageId 34.
		String extras1 = bundle.getString(JPushInterface.EXTRA_EXTRA);

		try {
			// Invalid JSON or a missing key throws JSONException, which the catch below prints,
			// and nothing is opened.
			JSONObject obj = new JSONObject(extras1);
			String extra1 = obj.getString("extra1");

			// Codes are compared as strings from "1" to "7"; any other value opens nothing.
			if (extra1.equals("1")) {
				String extra2 = obj.getString("extra2");
				if (!TextUtils.isEmpty(extra2)) {
					Intent littleManIntent = new Intent();
					littleManIntent.setClass(context, ThreeGoodLittleManXxxActivity.class);
					// NEW_TASK lets an activity start from a receiver's non-Activity context, and
					// CLEAR_TOP reuses an existing instance by closing the activities above it.
					littleManIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// "extra2" is parsed into the integer course id.
					littleManIntent.putExtra("mCourseId", Integer.valueOf(extra2));
					context.startActivity(littleManIntent);

				}
			} else if (extra1.equals("2")) {// 机构端推送
				String extra2 = obj.getString("extra2");
				if (!TextUtils.isEmpty(extra2)) {
					Intent strengIntent = new Intent(context, CourseOrgDetailActivity.class);
					strengIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					strengIntent.putExtra("id", Integer.valueOf(extra2));
					strengIntent.putExtra("isStren", true);
					context.startActivity(strengIntent);

				}
			} else if (extra1.equals("3")) {
				// Codes "3", "4", "6" and "7" need no further keys.
				Intent homeworkIntent = new Intent(context, HomeWorkRemarkActivity.class);
				homeworkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(homeworkIntent);
			} else if (extra1.equals("4")) {
				Intent teacherIntent = new Intent(context, MineCourseActivity.class);
				teacherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Code "4" always passes position 2.
				teacherIntent.putExtra("KEY_COURSE_POSITION", 2);
				context.startActivity(teacherIntent);
			} else if (extra1.equals("5")) { // 给老师评论
				String extra2 = obj.getString("extra2");
				String extra3 = obj.getString("extra3");
				// Both ids must be non-empty before the activity is opened.
				if (!TextUtils.isEmpty(extra2) && !TextUtils.isEmpty(extra3)) {
					Intent littleManIntent = new Intent(context, LittleManTeacherCommentActivity.class);
					littleManIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// 课程包ID
					littleManIntent.putExtra("packageId", Integer.valueOf(extra3));
					// enrollInfoID
					littleManIntent.putExtra("enrollInfoId", Integer.valueOf(extra2));
					context.startActivity(littleManIntent);
				}
			} else if (extra1.equals("6")) {
				Intent parentsIntent = new Intent(context, CheckParentsEvaluateActivity.class);
				parentsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(parentsIntent);

			} else if (extra1.equals("7")) {
				Intent signIntent = new Intent(context, CourseSignInRecordActivity.class);
				signIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(signIntent);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			// The notification id is read as an int and the connection flag as a boolean; every
			// other key is read as a string.
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	/**
	 * Custom messages are only logged; their content is not processed.
	 */
	private void processCustomMessage(Context context, Bundle bundle) {
		Log.d(TAG, "<<<<<<======processCustomMessage======>>>>>>");
	}
}
