/*
 * Read-only holder for one evaluation history entry that Gson fills from the JSON keys id, title
 * and type; no setters exist, so values come only from deserialization.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EvaluationHistory implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("id")
	private int id;
	@Expose
	@SerializedName("title")
	private String title;
	@Expose
	@SerializedName("type")
	private int type;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}
}
