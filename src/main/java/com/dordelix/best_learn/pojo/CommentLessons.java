/*
 * Holds one Gson-mapped response that combines two int counters, a list of OrgTemp entries, a list
 * of SetCourseComment entries and a single CourseCommentResult, with JSON keys equal to the field
 * names. The getters and setters only store and return references, so callers share the same list
 * objects.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CommentLessons implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Both int counters read 0 when their key is absent from the JSON, so 0 can't be told apart
	 * from a missing value.
	 */
	@Expose
	@SerializedName("jump")
	private int jump;
	@Expose
	@SerializedName("maxCount")
	private int maxCount;
	@Expose
	@SerializedName("orgTemps")
	private List<OrgTemp> orgTemps;
	@Expose
	@SerializedName("setCourseComments")
	private List<SetCourseComment> setCourseComments;
	@Expose
	@SerializedName("courseCommentResult")
	private CourseCommentResult courseCommentResult;

 
	public int getJump() {
		return jump;
	}
	public void setJump(int jump) {
		this.jump = jump;
	}
	public int getMaxCount() {
		return maxCount;
	}
	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}
	public List<OrgTemp> getOrgTemps() {
		return orgTemps;
	}
	public void setOrgTemps(List<OrgTemp> orgTemps) {
		this.orgTemps = orgTemps;
	}
	public List<SetCourseComment> getSetCourseComments() {
		return setCourseComments;
	}
	public void setSetCourseComments(List<SetCourseComment> setCourseComments) {
		this.setCourseComments = setCourseComments;
	}
	public CourseCommentResult getCourseCommentResult() {
		return courseCommentResult;
	}
	public void setCourseCommentResult(CourseCommentResult courseCommentResult) {
		this.courseCommentResult = courseCommentResult;
	}

}
