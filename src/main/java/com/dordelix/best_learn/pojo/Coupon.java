/*
 * Read-only Gson model with an id, a name and an endTime; endTime stays the raw JSON string, with
 * no date parsing.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Coupon implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("id")
	private int id;
	@Expose
	@SerializedName("name")
	private String name;
	@Expose
	@SerializedName("endTime")
	private String endTime;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getEndTime() {
		return endTime;
	}
}
