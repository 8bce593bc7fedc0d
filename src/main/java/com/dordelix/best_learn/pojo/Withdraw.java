/*
 * Describes one withdrawal record that Gson reads from or writes to JSON: an id, a status flag,
 * request and completion times, an order number and an amount. The times stay as strings exactly
 * as received, and the amount is a float. The accessors store and return values without checks, so
 * callers map the flag to a status themselves.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Withdraw implements Serializable {

	private static final long serialVersionUID = 1L;
	
	@Expose(serialize = true, deserialize = true)
	@SerializedName("id")
    private int id;// id
	/**
	 * A missing key leaves 0, which reads as a submitted request; values outside 0 to 2 pass
	 * through as they are.
	 */
	@Expose(serialize = true, deserialize = true)
	@SerializedName("withdrawFlag")
    private int withdrawFlag;// 提现状态  0:提交申请成功，1：提现成功，2：提现失败
	@Expose(serialize = true, deserialize = true)
	@SerializedName("withdrawTime")
    private String withdrawTime;// 提现时间
	/**
	 * This class never fills it when the status changes; it holds only what the JSON supplied and
	 * stays null when the key is absent.
	 */
	@Expose(serialize = true, deserialize = true)
	@SerializedName("withdrawFinishTime")
    private String withdrawFinishTime;// 提现完成时间
	@Expose(serialize = true, deserialize = true)
	@SerializedName("withdrawNo")
    private String withdrawNo;// 提现单号
	/**
	 * Read at float precision from the JSON number; a missing key leaves 0.
	 */
	@Expose(serialize = true, deserialize = true)
	@SerializedName("withdrawAmount")
    private float withdrawAmount;// 提现金额
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getWithdrawFlag() {
		return withdrawFlag;
	}
	public void setWithdrawFlag(int withdrawFlag) {
		this.withdrawFlag = withdrawFlag;
	}
	public String getWithdrawTime() {
		return withdrawTime;
	}
	public void setWithdrawTime(String withdrawTime) {
		this.withdrawTime = withdrawTime;
	}
	public String getWithdrawFinishTime() {
		return withdrawFinishTime;
	}
	public void setWithdrawFinishTime(String withdrawFinishTime) {
		this.withdrawFinishTime = withdrawFinishTime;
	}
	public String getWithdrawNo() {
		return withdrawNo;
	}
	public void setWithdrawNo(String withdrawNo) {
		this.withdrawNo = withdrawNo;
	}
	public float getWithdrawAmount() {
		return withdrawAmount;
	}
	public void setWithdrawAmount(float withdrawAmount) {
		this.withdrawAmount = withdrawAmount;
	}
	
	
}
