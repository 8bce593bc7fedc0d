/*
 * Mutable Gson model of a code and msg pair; unlike BasicData, which maps the same keys, it is not
 * Serializable and has setters.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ErrorCodeEntry {
	@Expose
	@SerializedName("code")
	private int code;
	@Expose
	@SerializedName("msg")
	private String msg;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
