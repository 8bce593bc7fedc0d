/*
 * Stand-in for the WeChat open SDK's IWXAPI. The real SDK returns a pay answer through the app's
 * WXPayEntryActivity, which this app lacks; here the answer goes to the handler given with the request.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {

	boolean registerApp(String appId);

	boolean sendReq(PayReq req, IWXAPIEventHandler handler);
}
