/*
 * Gson model with comment content, an int score, a list of picture paths, and a video with its
 * cover image.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ArrangeHomeworkPostil implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("content")
	private String content;
	/**
	 * score stays 0 when the key is missing, so a 0 can't be told apart from an absent score.
	 */
	@Expose
	@SerializedName("score")
	private int score;
	@Expose
	@SerializedName("pictures")
	private List<String> pictures;
	@Expose
	@SerializedName("video")
	private String video;
	@Expose
	@SerializedName("videoImg")
	private String videoImg;

	public String getContent() {
		return content;
	}

	public int getScore() {
		return score;
	}

	public List<String> getPictures() {
		return pictures;
	}

	public String getVideo() {
		return video;
	}

	public String getVideoImg() {
		return videoImg;
	}
}
