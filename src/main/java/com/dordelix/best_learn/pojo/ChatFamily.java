/*
 * Gson model with uid, nickName and offlineCount, the same keys and types as ChatTeacher but kept
 * as a separate class.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChatFamily implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("uid")
	private int uid;
	@Expose
	@SerializedName("nickName")
	private String nickName;
	/**
	 * offlineCount is 0 when the key is absent.
	 */
	@Expose
	@SerializedName("offlineCount")
	private int offlineCount;

	public int getUid() {
		return uid;
	}

	public String getNickName() {
		return nickName;
	}

	public int getOfflineCount() {
		return offlineCount;
	}
}
