/*
 * Read-only Gson model with a name and an offlineCount; unlike ChatFamily and ChatTeacher, it has
 * no uid.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChatQun implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("name")
	private String name;
	@Expose
	@SerializedName("offlineCount")
	private int offlineCount;

	public String getName() {
		return name;
	}

	public int getOfflineCount() {
		return offlineCount;
	}
}
