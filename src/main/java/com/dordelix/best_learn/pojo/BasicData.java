/*
 * Gson model of a code and msg pair, read-only after parsing; ErrorCodeEntry maps the same two
 * keys but adds setters.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BasicData implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("code")
	private int code;
	@Expose
	@SerializedName("msg")
	private String msg;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
