/*
 * Gson model of one evaluation item with ids, a title, content, four int codes and a nested
 * DynamicEvaluationSelection. Setters exist for titleId, type, content and isUse, so code can
 * change those after parsing; id, title, habitType, selection and the nested object are read-only.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DynamicEvaluation implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("id")
	private int id;
	@Expose
	@SerializedName("titleId")
	private int titleId;
	@Expose
	@SerializedName("title")
	private String title;
	@Expose
	@SerializedName("type")
	private int type;
	@Expose
	@SerializedName("habitType")
	private int habitType;
	@Expose
	@SerializedName("content")
	private String content;
	@Expose
	@SerializedName("selection")
	private int selection;
	/**
	 * isUse is an int, not a boolean, and no value range is enforced here.
	 */
	@Expose
	@SerializedName("isUse")
	private int isUse;
	/**
	 * Parsed from a nested JSON object; null when the key is absent.
	 */
	@Expose
	@SerializedName("dynamicEvaluationSelection")
	private DynamicEvaluationSelection dynamicEvaluationSelection;

	public int getId() {
		return id;
	}

	public int getTitleId() {
		return titleId;
	}

	public void setTitleId(int titleId) {
		this.titleId = titleId;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getHabitType() {
		return habitType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getSelection() {
		return selection;
	}

	public int getIsUse() {
		return isUse;
	}

	public void setIsUse(int isUse) {
		this.isUse = isUse;
	}

	public DynamicEvaluationSelection getDynamicEvaluationSelection() {
		return dynamicEvaluationSelection;
	}
}
