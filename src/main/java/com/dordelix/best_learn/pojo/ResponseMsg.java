/*
 * Wraps a payload of type T together with the code and message inherited from ErrorCodeEntry.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseMsg<T> extends ErrorCodeEntry{
	@Expose
	@SerializedName("t")
	private T t;

	public T getT() {
		return t;
	}

	public void setT(T t) {
		this.t = t;
	}
	
	/**
	 * This is the only constructor, so every caller must supply a code, a message and a payload.
	 */
	public ResponseMsg(int code, String msg,T t) {
		super.setCode(code);
		super.setMsg(msg);
		this.t = t;
	}
	

	@Override
	public String toString() {
		return "ResponseMsg [t=" + t + "]";
	}

	
	
}
