/*
 * Sends a server-signed Alipay order and reports the outcome. payV2 runs on a new thread, and its
 * result map is posted to the main looper, where resultStatus picks the listener callback.
 * withActivity must be called before sendWithSignedOrderInfo, because the PayTask is built from
 * that activity.
 */
package com.dordelix.best_learn.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付：用服务器签名后的订单信息发起支付，结果在主线程交给 OnAliPayListener。
 */
public class AliPayReq {

	public interface OnAliPayListener {
		/** 支付成功 (9000) */
		void onPaySuccess(String resultInfo);

		/** 支付失败或取消 */
		void onPayFailure(String resultInfo);

		/** 支付结果确认中 (8000) */
		void onPayConfirmimg(String resultInfo);

		/** 检查支付宝账户 */
		void onPayCheck(String status);
	}

	private Activity mActivity;
	private OnAliPayListener mOnAliPayListener;
	/**
	 * Bound to the main looper, so the listener callbacks always run on the UI thread, whichever
	 * thread started the payment.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public void withActivity(Activity activity) {
		mActivity = activity;
	}

	public void setOnAliPayListener(OnAliPayListener listener) {
		mOnAliPayListener = listener;
	}

	public void sendWithSignedOrderInfo(final String signedOrderInfo) {
		// PayTask 不能在主线程调用
		new Thread() {
			@Override
			public void run() {
				// payV2 blocks this worker thread until the payment flow returns its result map.
				final Map<String, String> result = new PayTask(mActivity).payV2(signedOrderInfo, true);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// The listener is read when the result is delivered, so a listener set or
						// cleared during payment takes effect for that result.
						if (mOnAliPayListener == null) {
							return;
						}
						String status = result.get("resultStatus");
						if ("9000".equals(status)) {
							mOnAliPayListener.onPaySuccess(result.get("result"));
						} else if ("8000".equals(status)) {
							mOnAliPayListener.onPayConfirmimg(result.get("result"));
						} else {
							// Any status other than 9000 or 8000 is reported as a failure, using
							// the "memo" text instead of "result".
							mOnAliPayListener.onPayFailure(result.get("memo"));
						}
					}
				});
			}
		}.start();
	}
}
