/*
 * Read-only Gson model with an id, a createTime, and two nested User objects under the keys user
 * and parUser.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DynamicEvaluationRecord implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("id")
	private int id;
	@Expose
	@SerializedName("createTime")
	private String createTime;
	@Expose
	@SerializedName("user")
	private User user;
	/**
	 * parUser is a second User parsed independently; either User can be null when its key is
	 * absent.
	 */
	@Expose
	@SerializedName("parUser")
	private User parUser;

	public int getId() {
		return id;
	}

	public String getCreateTime() {
		return createTime;
	}

	public User getUser() {
		return user;
	}

	public User getParUser() {
		return parUser;
	}
}
