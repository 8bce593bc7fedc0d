/*
 * Gson model of one advertisement entry, holding an id, text fields, link strings, counters and a
 * nested CoursePackage. Only accessCount and praiseCount have setters, so those two counters can
 * change after parsing while every other field keeps its parsed value.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Advertisement implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("id")
	private int id;
	@Expose
	@SerializedName("name")
	private String name;
	@Expose
	@SerializedName("desc")
	private String desc;
	@Expose
	@SerializedName("path")
	private String path;
	@Expose
	@SerializedName("url")
	private String url;
	@Expose
	@SerializedName("videoUrl")
	private String videoUrl;
	/**
	 * flag is kept as the raw int; missing int keys leave 0.
	 */
	@Expose
	@SerializedName("flag")
	private int flag;
	@Expose
	@SerializedName("accessCount")
	private int accessCount;
	@Expose
	@SerializedName("praiseCount")
	private int praiseCount;
	@Expose
	@SerializedName("commentNum")
	private int commentNum;
	/**
	 * coursePackage is parsed from a nested JSON object and is null when absent.
	 */
	@Expose
	@SerializedName("coursePackage")
	private CoursePackage coursePackage;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDesc() {
		return desc;
	}

	public String getPath() {
		return path;
	}

	public String getUrl() {
		return url;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public int getFlag() {
		return flag;
	}

	public int getAccessCount() {
		return accessCount;
	}

	public void setAccessCount(int accessCount) {
		this.accessCount = accessCount;
	}

	public int getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(int praiseCount) {
		this.praiseCount = praiseCount;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public CoursePackage getCoursePackage() {
		return coursePackage;
	}
}
