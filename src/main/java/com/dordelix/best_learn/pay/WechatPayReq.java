/*
 * Holds the fields of one WeChat payment. Only the nested Builder can create it, and WechatPayAPI
 * reads the package-private fields directly when it builds the PayReq.
 */
package com.dordelix.best_learn.pay;

import android.app.Activity;

/**
 * 微信支付请求，由 Builder 创建，交给 WechatPayAPI 发送。
 */
public class WechatPayReq {

	Activity activity;
	String appId;
	String partnerId;
	String prepayId;
	String packageValue;
	String nonceStr;
	String timeStamp;
	String sign;

	/**
	 * The constructor is private, so instances come only from Builder.
	 */
	private WechatPayReq() {
	}

	public static class Builder {

		/**
		 * Each setter writes into this one instance, so calling a setter after create() still
		 * changes the request that create() returned.
		 */
		private final WechatPayReq req = new WechatPayReq();

		public Builder with(Activity activity) {
			req.activity = activity;
			return this;
		}

		public Builder setAppId(String appId) {
			req.appId = appId;
			return this;
		}

		public Builder setPartnerId(String partnerId) {
			req.partnerId = partnerId;
			return this;
		}

		public Builder setPrepayId(String prepayId) {
			req.prepayId = prepayId;
			return this;
		}

		public Builder setPackageValue(String packageValue) {
			req.packageValue = packageValue;
			return this;
		}

		public Builder setNonceStr(String nonceStr) {
			req.nonceStr = nonceStr;
			return this;
		}

		public Builder setTimeStamp(String timeStamp) {
			req.timeStamp = timeStamp;
			return this;
		}

		public Builder setSign(String sign) {
			req.sign = sign;
			return this;
		}

		/**
		 * This returns the same object on every call, not a copy, and no field is checked, so any
		 * field that was never set stays null.
		 */
		public WechatPayReq create() {
			return req;
		}
	}
}
