/*
 * Gson model of a homework item with two ids, names, title, content, creation time, a list of
 * picture paths, and a video with its cover image. Every getter returns the parsed value directly;
 * getPaths hands back the list held by this instance, so changing that list changes the model.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ArrangeHomeWork implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("id")
	private int id;
	/**
	 * answerId is separate from id and is 0 when absent.
	 */
	@Expose
	@SerializedName("answerId")
	private int answerId;
	@Expose
	@SerializedName("name")
	private String name;
	@Expose
	@SerializedName("petname")
	private String petname;
	@Expose
	@SerializedName("title")
	private String title;
	@Expose
	@SerializedName("content")
	private String content;
	@Expose
	@SerializedName("createTime")
	private String createTime;
	@Expose
	@SerializedName("paths")
	private List<String> paths;
	@Expose
	@SerializedName("video")
	private String video;
	@Expose
	@SerializedName("videoImg")
	private String videoImg;

	public int getId() {
		return id;
	}

	public int getAnswerId() {
		return answerId;
	}

	public String getName() {
		return name;
	}

	public String getPetname() {
		return petname;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public List<String> getPaths() {
		return paths;
	}

	public String getVideo() {
		return video;
	}

	public String getVideoImg() {
		return videoImg;
	}
}
