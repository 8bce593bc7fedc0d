/*
 * Stand-in for the WeChat open SDK's PayReq: the fields of a WeChat pay request.
 */
package com.tencent.mm.opensdk.modelpay;

public class PayReq {

	public String appId;
	public String partnerId;
	public String prepayId;
	public String packageValue;
	public String nonceStr;
	public String timeStamp;
	public String sign;
}
