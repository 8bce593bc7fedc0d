/*
 * One comment on an Invitation, holding its content, a createTime string and the commenting User,
 * all filled by Gson and read through getters only.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InvitationComment implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("content")
	private String content;
	@Expose
	@SerializedName("createTime")
	private String createTime;
	@Expose
	@SerializedName("user")
	private User user;

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public User getUser() {
		return user;
	}
}
