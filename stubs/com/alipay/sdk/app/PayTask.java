/*
 * Stand-in for the Alipay SDK's PayTask, the billing side of an Alipay payment: there is no Alipay
 * here, so payV2 answers every order as cancelled by the user (resultStatus 6001, not paid). Only a
 * test may call setNextPayResultPaid() to have the next order answered as paid (resultStatus 9000).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

	private static boolean sNextPaid;

	public static synchronized void setNextPayResultPaid() {
		sNextPaid = true;
	}

	private static synchronized boolean takeNextPaid() {
		boolean paid = sNextPaid;
		sNextPaid = false;
		return paid;
	}

	public PayTask(Activity activity) {
	}

	public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
		boolean paid = takeNextPaid();
		Map<String, String> result = new HashMap<String, String>();
		result.put("resultStatus", paid ? "9000" : "6001");
		result.put("memo", paid ? "" : "cancelled");
		result.put("result", "");
		return result;
	}
}
