/*
 * Sends a WeChat payment request built from a WechatPayReq through a single shared instance. The
 * response's errCode is rebroadcast as the "result" extra of WeChatPayReceiver.ACTION_PAY_COURSE,
 * limited to the app's own package.
 */
package com.dordelix.best_learn.pay;

import android.content.Intent;

import com.dordelix.best_learn.service.WeChatPayReceiver;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：把请求交给微信，支付结果以广播发给 WeChatPayReceiver（extra "result"：0 成功，-1 失败，-2 取消）。
 */
public class WechatPayAPI {

	private static WechatPayAPI sInstance;

	/**
	 * The instance is created lazily on the first call. synchronized makes concurrent first calls
	 * share that one instance.
	 */
	public static synchronized WechatPayAPI getInstance() {
		if (sInstance == null) {
			sInstance = new WechatPayAPI();
		}
		return sInstance;
	}

	public void sendPayReq(final WechatPayReq wechatPayReq) {
		IWXAPI api = WXAPIFactory.createWXAPI(wechatPayReq.activity, wechatPayReq.appId);
		// The API is created and the app registered again on every send, using the request's own
		// appId.
		api.registerApp(wechatPayReq.appId);
		PayReq req = new PayReq();
		req.appId = wechatPayReq.appId;
		req.partnerId = wechatPayReq.partnerId;
		req.prepayId = wechatPayReq.prepayId;
		req.packageValue = wechatPayReq.packageValue;
		req.nonceStr = wechatPayReq.nonceStr;
		req.timeStamp = wechatPayReq.timeStamp;
		req.sign = wechatPayReq.sign;
		api.sendReq(req, new IWXAPIEventHandler() {
			@Override
			public void onResp(BaseResp resp) {
				Intent intent = new Intent(WeChatPayReceiver.ACTION_PAY_COURSE);
				// setPackage limits delivery of the broadcast to receivers inside this app.
				intent.setPackage(wechatPayReq.activity.getPackageName());
				// The raw errCode is passed on unchanged, and the receiver interprets it.
				intent.putExtra("result", resp.errCode);
				wechatPayReq.activity.sendBroadcast(intent);
			}
		});
	}
}
