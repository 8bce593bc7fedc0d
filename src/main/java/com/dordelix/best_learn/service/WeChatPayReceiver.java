/*
 * Passes WeChat pay result broadcasts to a subclass: for each of the three pay actions it forwards
 * the action and the integer "result" extra to getPayResult, and any other action is ignored.
 */
package com.dordelix.best_learn.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 微信支付结果接收类
 */
public abstract class WeChatPayReceiver extends BroadcastReceiver {

	/**
	 * Result codes that subclasses compare against in getPayResult.
	 */
	public static final int PAY_SUCCESS = 0;
	public static final int PAY_FAILURE = -1;
	public static final int PAY_CANCEL = -2;

	public static final String ACTION_PAY_COURSE = "ACTION_PAY_COURSE";
	public static final String ACTION_PAY_PACKAGE_COURSE = "ACTION_PAY_PACKAGE_COURSE";
	public static final String ACTION_PAY_PACKAGE_SECREATE = "ACTION_PAY_PACKAGE_SECREATE";

	@Override
	public void onReceive(Context context, Intent intent) {
		// -88 is returned when the intent carries no "result" extra; it matches none of the PAY_
		// constants.
		int result = intent.getIntExtra("result", -88);
		// 更新支付状态
		if (intent.getAction().equals(ACTION_PAY_COURSE)) {
			getPayResult(intent.getAction(), result);
		} else if (intent.getAction().equals(ACTION_PAY_PACKAGE_COURSE)) {
			getPayResult(intent.getAction(), result);
		} else if (intent.getAction().equals(ACTION_PAY_PACKAGE_SECREATE)) {
			getPayResult(intent.getAction(), result);
		}
	}
	
	
	/** 
	 * 将支付结果交给各自的Activity处理
	 * 
	 * @param action 哪个Activity触发的交易
	 * @param result 支付结果,可以根据WeChatPayReceiver.PAY_SUCCESS类似的常量进行判断
	 */
	public abstract void getPayResult(String action,int result);

}
