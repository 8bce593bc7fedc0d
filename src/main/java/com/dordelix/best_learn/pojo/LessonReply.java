/*
 * Reply attached to a LessonComment, holding the reply text and the replying User; both stay null
 * if they are missing from the JSON.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LessonReply implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("content")
	private String content;
	@Expose
	@SerializedName("replyer")
	private User replyer;

	public String getContent() {
		return content;
	}

	public User getReplyer() {
		return replyer;
	}
}
