/*
 * Stand-in for the WeChat open SDK's WXAPIFactory and the WeChat app behind it, the billing side of a
 * WeChat payment: there is no WeChat here, so every pay request is answered, on the main looper, as
 * cancelled by the user (ERR_USER_CANCEL, not paid).
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				return true;
			}

			@Override
			public boolean sendReq(PayReq req, final IWXAPIEventHandler handler) {
				final BaseResp resp = new BaseResp(BaseResp.ErrCode.ERR_USER_CANCEL);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						handler.onResp(resp);
					}
				});
				return true;
			}
		};
	}
}
