/*
 * Carries the startTime, endTime and generateDate of one homework record as raw strings from JSON;
 * nothing here parses them as dates, so callers must interpret the format themselves.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeworkHistory implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("startTime")
	private String startTime;
	@Expose
	@SerializedName("endTime")
	private String endTime;
	@Expose
	@SerializedName("generateDate")
	private String generateDate;

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getGenerateDate() {
		return generateDate;
	}
}
