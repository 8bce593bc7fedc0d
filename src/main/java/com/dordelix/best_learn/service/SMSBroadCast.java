/*
 * Shows a toast for the result of an SMS send broadcast. RESULT_OK gives the success text and any
 * other result code gives the failure text; exceptions are swallowed.
 */
package com.dordelix.best_learn.service;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.util.ToastUtil;

public class SMSBroadCast extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e("-->", "-->" + intent.getAction());
		try {
			// getResultCode returns the result code carried by the broadcast currently being
			// delivered.
			switch (getResultCode()) {
			case Activity.RESULT_OK:// 发送成功
				ToastUtil.show(context, context.getResources().getString(R.string.tip_sendmessage_success));
				break;
			default:// 发送失败
				ToastUtil.show(context, context.getResources().getString(R.string.tip_send_defeat));
				break;
			}
		} catch (Exception e) {
			e.getStackTrace();
		}
	}
}
