/*
 * Holds a video entry with id, title, videoDesc, a url and absoluteUrl pair, absoluteImg, and int
 * coin and flowers values from JSON. Only absoluteUrl and flowers have setters, so callers can
 * replace that address or adjust the flowers count after parsing.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SpecVideoMode implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("id")
	private int id;
	@Expose
	@SerializedName("title")
	private String title;
	@Expose
	@SerializedName("videoDesc")
	private String videoDesc;
	/**
	 * url and absoluteUrl come from separate keys; nothing here builds one from the other.
	 */
	@Expose
	@SerializedName("url")
	private String url;
	@Expose
	@SerializedName("absoluteUrl")
	private String absoluteUrl;
	@Expose
	@SerializedName("absoluteImg")
	private String absoluteImg;
	@Expose
	@SerializedName("coin")
	private int coin;
	@Expose
	@SerializedName("flowers")
	private int flowers;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getVideoDesc() {
		return videoDesc;
	}

	public String getUrl() {
		return url;
	}

	public String getAbsoluteUrl() {
		return absoluteUrl;
	}

	public void setAbsoluteUrl(String absoluteUrl) {
		this.absoluteUrl = absoluteUrl;
	}

	public String getAbsoluteImg() {
		return absoluteImg;
	}

	public int getCoin() {
		return coin;
	}

	public int getFlowers() {
		return flowers;
	}

	public void setFlowers(int flowers) {
		this.flowers = flowers;
	}
}
