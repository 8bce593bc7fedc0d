/*
 * Holds an int type and time plus start_time and end_time strings, keeping the underscore key
 * names so Gson maps snake_case JSON keys directly onto these fields.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LimitSetting implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("type")
	private int type;
	@Expose
	@SerializedName("time")
	private int time;
	@Expose
	@SerializedName("start_time")
	private String start_time;
	@Expose
	@SerializedName("end_time")
	private String end_time;

	public int getType() {
		return type;
	}

	public int getTime() {
		return time;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getEnd_time() {
		return end_time;
	}
}
