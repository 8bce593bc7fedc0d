/*
 * A plain holder for six public prepay string fields, with no methods and no checks.
 */
package com.dordelix.best_learn.pay;

/**
 * 微信预支付信息：服务器下单后返回的字段，用来发起微信支付。
 */
public class WechatPrePayInfo {

	public String appid;
	public String partnerid;
	public String prepayid;
	public String noncestr;
	public String timestamp;
	public String sign;
}
