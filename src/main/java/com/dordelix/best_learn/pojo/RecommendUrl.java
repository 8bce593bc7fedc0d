/*
 * Holds a recommended link as id, urlName, url string and description read from JSON; url is kept
 * exactly as given, with no validation or parsing, and no setter can change it afterwards.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecommendUrl implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("id")
	private int id;
	@Expose
	@SerializedName("urlName")
	private String urlName;
	@Expose
	@SerializedName("url")
	private String url;
	@Expose
	@SerializedName("description")
	private String description;

	public int getId() {
		return id;
	}

	public String getUrlName() {
		return urlName;
	}

	public String getUrl() {
		return url;
	}

	public String getDescription() {
		return description;
	}
}
