/*
 * Groups an organization with its lesson list and lesson comments, filled by Gson. It carries the
 * same three kinds of data as parts of OrgClasses. Unlike there, lessons has no initializer, so
 * every field here is null when its key is missing.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrgLessonInfo implements Serializable{

	/**
	 * Fixed version id; serializing requires LessonComment, TrainLesson and OrganizationInfo to be
	 * Serializable.
	 */
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("comments")
	private List<LessonComment> comments;
	@Expose
	@SerializedName("lessons")
	private List<TrainLesson> lessons;
	@Expose
	@SerializedName("orgInfo")
	private OrganizationInfo orgInfo;

	public List<LessonComment> getComments() {
		return comments;
	}
	public void setComments(List<LessonComment> comments) {
		this.comments = comments;
	}
	public List<TrainLesson> getLessons() {
		return lessons;
	}
	/**
	 * Stores the given list as is, so later changes to it by the caller show through getLessons.
	 */
	public void setLessons(List<TrainLesson> lessons) {
		this.lessons = lessons;
	}

	public OrganizationInfo getOrgInfo() {
		return orgInfo;
	}
	public void setOrgInfo(OrganizationInfo orgInfo) {
		this.orgInfo = orgInfo;
	}
}
