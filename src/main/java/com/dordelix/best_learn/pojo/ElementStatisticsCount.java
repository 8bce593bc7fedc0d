/*
 * Carries a level with its comment count, a total count and a nested SetCourseComment, plus an
 * isChecked flag. Gson reads and writes these by their @SerializedName keys. The class is
 * Serializable with a fixed serialVersionUID of 1, so Java serialization can also carry it.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ElementStatisticsCount implements Serializable{

	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("level")
	private int level;
	@Expose
	@SerializedName("commentCount")
	private int commentCount;
	@Expose
	@SerializedName("totleCommentCount")
	private int totleCommentCount;
	@Expose
	@SerializedName("setCourseComment")
	private SetCourseComment setCourseComment;
	/**
	 * isChecked is a boxed Boolean initialised to false. An object built by the no-argument
	 * constructor, including one Gson builds when the key is absent, reports false rather than
	 * null. setIsChecked(null) can still store null.
	 */
	@Expose
	@SerializedName("isChecked")
	private Boolean isChecked = false;
	
	
	public Boolean getIsChecked() {
		return isChecked;
	}
	public void setIsChecked(Boolean isChecked) {
		this.isChecked = isChecked;
	}
	public SetCourseComment getSetCourseComment() {
		return setCourseComment;
	}
	public void setSetCourseComment(SetCourseComment setCourseComment) {
		this.setCourseComment = setCourseComment;
	}
	public int getTotleCommentCount() {
		return totleCommentCount;
	}
	public void setTotleCommentCount(int totleCommentCount) {
		this.totleCommentCount = totleCommentCount;
	}
	public int getCommentCount() {
		return commentCount;
	}
	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	
	
}
