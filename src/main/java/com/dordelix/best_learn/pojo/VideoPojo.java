/*
 * Gson-mapped pair of strings, url and urlImg, read through getters; each is null when its JSON
 * key is missing.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoPojo implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("url")
	private String url;
	@Expose
	@SerializedName("urlImg")
	private String urlImg;

	public String getUrl() {
		return url;
	}

	public String getUrlImg() {
		return urlImg;
	}
}
