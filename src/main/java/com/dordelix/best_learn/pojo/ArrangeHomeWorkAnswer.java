/*
 * Gson model of an answer: text, a list of picture paths, a video string and an image string,
 * filled only by parsing since there are no setters.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ArrangeHomeWorkAnswer implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("answerContent")
	private String answerContent;
	/**
	 * answerPaths is null, not empty, when the JSON omits it.
	 */
	@Expose
	@SerializedName("answerPaths")
	private List<String> answerPaths;
	@Expose
	@SerializedName("answerVideo")
	private String answerVideo;
	@Expose
	@SerializedName("answerImg")
	private String answerImg;

	public String getAnswerContent() {
		return answerContent;
	}

	public List<String> getAnswerPaths() {
		return answerPaths;
	}

	public String getAnswerVideo() {
		return answerVideo;
	}

	public String getAnswerImg() {
		return answerImg;
	}
}
