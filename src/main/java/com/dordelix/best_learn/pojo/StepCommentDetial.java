/*
 * Summarizes one step's comments: a step name, a toatlCount and the list of SetCourseComment
 * entries for that step, all filled by Gson from keys of the same names.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StepCommentDetial implements Serializable{
	/**
	 * The count is stored as sent, and nothing here checks it against the size of
	 * setCourseComments. The JSON key must match the spelling toatlCount exactly.
	 */
	@Expose
	@SerializedName("toatlCount")
	private int toatlCount;
	
	@Expose
	@SerializedName("stepName")
	private String stepName;
	@Expose
	@SerializedName("setCourseComments")
	private List<SetCourseComment> setCourseComments;
	
	public List<SetCourseComment> getSetCourseComments() {
		return setCourseComments;
	}
	public void setSetCourseComments(List<SetCourseComment> setCourseComments) {
		this.setCourseComments = setCourseComments;
	}
	public String getStepName() {
		return stepName;
	}
	public void setStepName(String stepName) {
		this.stepName = stepName;
	}
	public int getToatlCount() {
		return toatlCount;
	}
	public void setToatlCount(int toatlCount) {
		this.toatlCount = toatlCount;
	}

}
