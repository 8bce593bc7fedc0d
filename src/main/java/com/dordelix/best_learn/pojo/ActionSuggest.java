/*
 * Gson model holding a title string and a content string, read-only after parsing.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActionSuggest implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("title")
	private String title;
	/**
	 * content is null when the JSON lacks the key.
	 */
	@Expose
	@SerializedName("content")
	private String content;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
