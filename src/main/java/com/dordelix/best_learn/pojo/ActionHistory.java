/*
 * Read-only Gson model of one JSON record with the keys dayTime, desc and times; it has no
 * setters, so only parsing fills it.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActionHistory implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("dayTime")
	private String dayTime;
	@Expose
	@SerializedName("desc")
	private String desc;
	/**
	 * times stays 0 when the JSON omits the key.
	 */
	@Expose
	@SerializedName("times")
	private int times;

	public String getDayTime() {
		return dayTime;
	}

	public String getDesc() {
		return desc;
	}

	public int getTimes() {
		return times;
	}
}
