/*
 * Represents one post as Gson reads it: text fields, media references, counters, the posting User
 * and a nested list of InvitationComment objects. Everything is read-only after parsing, but the
 * getters return the stored lists themselves rather than copies, so callers sharing this object
 * see each other's edits to them.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Invitation implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("id")
	private int id;
	@Expose
	@SerializedName("title")
	private String title;
	@Expose
	@SerializedName("author")
	private String author;
	@Expose
	@SerializedName("content")
	private String content;
	@Expose
	@SerializedName("type")
	private int type;
	@Expose
	@SerializedName("flag")
	private int flag;
	@Expose
	@SerializedName("url")
	private int url;
	@Expose
	@SerializedName("picture")
	private String picture;
	@Expose
	@SerializedName("pictureType")
	private int pictureType;
	/**
	 * paths, comments and the nested user are null, not empty, when their keys are absent from the
	 * JSON, so check them before iterating.
	 */
	@Expose
	@SerializedName("paths")
	private List<String> paths;
	@Expose
	@SerializedName("videoUrl")
	private String videoUrl;
	@Expose
	@SerializedName("videoImg")
	private String videoImg;
	/**
	 * clickCount and commentCount are taken as sent; commentCount is not derived from the size of
	 * comments.
	 */
	@Expose
	@SerializedName("clickCount")
	private int clickCount;
	@Expose
	@SerializedName("commentCount")
	private int commentCount;
	@Expose
	@SerializedName("user")
	private User user;
	@Expose
	@SerializedName("comments")
	private List<InvitationComment> comments;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getAuthor() {
		return author;
	}

	public String getContent() {
		return content;
	}

	public int getType() {
		return type;
	}

	public int getFlag() {
		return flag;
	}

	public int getUrl() {
		return url;
	}

	public String getPicture() {
		return picture;
	}

	public int getPictureType() {
		return pictureType;
	}

	public List<String> getPaths() {
		return paths;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public String getVideoImg() {
		return videoImg;
	}

	public int getClickCount() {
		return clickCount;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public User getUser() {
		return user;
	}

	public List<InvitationComment> getComments() {
		return comments;
	}
}
