/*
 * Read-only Gson model of one reply: its id, the commentId it refers to, content, createTime and a
 * nested User object.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommentReply implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("id")
	private int id;
	@Expose
	@SerializedName("commentId")
	private int commentId;
	@Expose
	@SerializedName("content")
	private String content;
	@Expose
	@SerializedName("createTime")
	private String createTime;
	/**
	 * user is parsed from a nested JSON object and is null if missing.
	 */
	@Expose
	@SerializedName("user")
	private User user;

	public int getId() {
		return id;
	}

	public int getCommentId() {
		return commentId;
	}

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
