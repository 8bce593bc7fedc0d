/*
 * Holds a posted entry with content, an imgPath, a createTime string and the posting User,
 * together with reply, replyTime and replyUid taken from the same JSON object.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReadInspiration implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("id")
	private int id;
	@Expose
	@SerializedName("content")
	private String content;
	@Expose
	@SerializedName("imgPath")
	private String imgPath;
	@Expose
	@SerializedName("createTime")
	private String createTime;
	/**
	 * Reply data sits directly on this object rather than in a nested type, so an entry whose JSON
	 * lacks these keys has a null reply and replyTime and a replyUid of 0.
	 */
	@Expose
	@SerializedName("reply")
	private String reply;
	@Expose
	@SerializedName("replyTime")
	private String replyTime;
	@Expose
	@SerializedName("replyUid")
	private int replyUid;
	@Expose
	@SerializedName("user")
	private User user;

	public int getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public String getImgPath() {
		return imgPath;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getReply() {
		return reply;
	}

	public String getReplyTime() {
		return replyTime;
	}

	public int getReplyUid() {
		return replyUid;
	}

	public User getUser() {
		return user;
	}
}
