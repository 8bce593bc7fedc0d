/*
 * Carries an error reply: the JSON key msg is read into errorMsg and status into status, both kept
 * as strings.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SingleTenGradErrorModel {
	/**
	 * The Java name differs from the JSON key, so renaming the field leaves parsing alone, while
	 * changing the annotation value changes which key is read.
	 */
	@Expose
	@SerializedName("msg")
	String errorMsg;
	@Expose
	@SerializedName("status")
	String status;

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
