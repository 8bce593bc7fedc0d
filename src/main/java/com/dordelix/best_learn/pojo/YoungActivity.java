/*
 * Gson-mapped record pairing a topicId and a paperId with a topicTitle; with getters only, the
 * ints read 0 and the title null when the JSON omits them.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class YoungActivity implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("topicId")
	private int topicId;
	@Expose
	@SerializedName("paperId")
	private int paperId;
	@Expose
	@SerializedName("topicTitle")
	private String topicTitle;

	public int getTopicId() {
		return topicId;
	}

	public int getPaperId() {
		return paperId;
	}

	public String getTopicTitle() {
		return topicTitle;
	}
}
