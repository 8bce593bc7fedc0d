/*
 * Read-only Gson model of one lesson entry: id, courseName, startTime, address and verifyKey, all
 * strings except the int id.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AflatunLesson implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("id")
	private int id;
	@Expose
	@SerializedName("courseName")
	private String courseName;
	/**
	 * startTime is kept as the raw JSON string; no date parsing happens here.
	 */
	@Expose
	@SerializedName("startTime")
	private String startTime;
	@Expose
	@SerializedName("address")
	private String address;
	@Expose
	@SerializedName("verifyKey")
	private String verifyKey;

	public int getId() {
		return id;
	}

	public String getCourseName() {
		return courseName;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getAddress() {
		return address;
	}

	public String getVerifyKey() {
		return verifyKey;
	}
}
