/*
 * Models one video item with id, title, img, url, accessCount, praiseCount and a createTime
 * string, all filled by Gson and read through getters. The counts are plain ints taken as sent, so
 * a missing key reads 0 and nothing here increments them.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SpecialVideo implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("id")
	private int id;
	@Expose
	@SerializedName("title")
	private String title;
	@Expose
	@SerializedName("img")
	private String img;
	@Expose
	@SerializedName("url")
	private String url;
	@Expose
	@SerializedName("accessCount")
	private int accessCount;
	@Expose
	@SerializedName("praiseCount")
	private int praiseCount;
	@Expose
	@SerializedName("createTime")
	private String createTime;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImg() {
		return img;
	}

	public String getUrl() {
		return url;
	}

	public int getAccessCount() {
		return accessCount;
	}

	public int getPraiseCount() {
		return praiseCount;
	}

	public String getCreateTime() {
		return createTime;
	}
}
