/*
 * Models a lesson comment read from JSON: identifiers, text, a createTime string, an int satisfy
 * score, the posting User, at most one LessonReply and a list of travelPaths strings. Nothing is
 * computed here; each getter returns its stored field.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LessonComment implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("id")
	private int id;
	@Expose
	@SerializedName("commentId")
	private int commentId;
	@Expose
	@SerializedName("teaUid")
	private int teaUid;
	@Expose
	@SerializedName("content")
	private String content;
	@Expose
	@SerializedName("createTime")
	private String createTime;
	@Expose
	@SerializedName("satisfy")
	private int satisfy;
	@Expose
	@SerializedName("poster")
	private User poster;
	/**
	 * A single reply object rather than a list, so a comment carries at most one reply; it is null
	 * when the JSON has none.
	 */
	@Expose
	@SerializedName("reply")
	private LessonReply reply;
	@Expose
	@SerializedName("travelPaths")
	private List<String> travelPaths;

	public int getId() {
		return id;
	}

	public int getCommentId() {
		return commentId;
	}

	public int getTeaUid() {
		return teaUid;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public int getSatisfy() {
		return satisfy;
	}

	public User getPoster() {
		return poster;
	}

	public LessonReply getReply() {
		return reply;
	}

	public List<String> getTravelPaths() {
		return travelPaths;
	}
}
