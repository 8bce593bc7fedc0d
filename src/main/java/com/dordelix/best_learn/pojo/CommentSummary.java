/*
 * Gson model pairing an int type with an int num; both are 0 when their keys are absent.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommentSummary implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("type")
	private int type;
	@Expose
	@SerializedName("num")
	private int num;

	public int getType() {
		return type;
	}

	public int getNum() {
		return num;
	}
}
