/*
 * Carries one appeal record read by Gson: id, petName, content and createTime, plus the handling
 * side as handleUid, handleName, status and handleResult. status is a String here, unlike the int
 * status fields in QunMember and RecordSendInfo, so compare it as text.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PromiseAppealEx implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("id")
	private int id;
	@Expose
	@SerializedName("petName")
	private String petName;
	@Expose
	@SerializedName("content")
	private String content;
	@Expose
	@SerializedName("createTime")
	private String createTime;
	/**
	 * When the JSON omits the handle keys, handleUid reads 0 and handleName and handleResult read
	 * null.
	 */
	@Expose
	@SerializedName("handleUid")
	private int handleUid;
	@Expose
	@SerializedName("handleName")
	private String handleName;
	@Expose
	@SerializedName("status")
	private String status;
	@Expose
	@SerializedName("handleResult")
	private String handleResult;

	public int getId() {
		return id;
	}

	public String getPetName() {
		return petName;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public int getHandleUid() {
		return handleUid;
	}

	public String getHandleName() {
		return handleName;
	}

	public String getStatus() {
		return status;
	}

	public String getHandleResult() {
		return handleResult;
	}
}
