/*
 * Holds an organization's page data: a list of organizations, the current one with its activity,
 * its lessons, comments and teacher profiles. Gson fills every field except isShowAll, which is
 * local view state. lessons starts as an empty list, so it reads as non-null when the JSON lacks
 * the key. The other lists start null in that case.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 	机构 班级 课程
 * 
 */
public class OrgClasses implements Serializable {

	/**
	 * Fixed version id; Java serialization also writes all lists and isShowAll, so their element
	 * types must be Serializable.
	 */
	private static final long serialVersionUID = 1L;
	//组织机构
	@Expose
	@SerializedName("orgInfos")
	private List<OrganizationInfo> orgInfos;
	//当前组织活动
	@Expose
	@SerializedName("activity")
	private Activity activity;
	//当前组织内容
	@Expose
	@SerializedName("orgInfo")
	private OrganizationInfo orgInfo;
	//课程列表
	@Expose
	@SerializedName("lessons")
	private List<TrainLesson> lessons = new ArrayList<>();
	//评论列表
	@Expose
	@SerializedName("comments")
	private List<LessonComment> comments;
	//老师简介
	@Expose
	@SerializedName("teacherInfo")
	private List<TeacherInfo> teacherInfo;
	//切换 显示全文或者简洁
	public boolean isShowAll = false;
	
	public List<OrganizationInfo> getOrgInfos() {
		return orgInfos;
	}

	public void setOrgInfos(List<OrganizationInfo> orgInfos) {
		this.orgInfos = orgInfos;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public OrganizationInfo getOrgInfo() {
		return orgInfo;
	}

	public void setOrgInfo(OrganizationInfo orgInfo) {
		this.orgInfo = orgInfo;
	}

	public List<TrainLesson> getLessons() {
		return lessons;
	}

	/**
	 * Replaces the pre-built list wholesale, so passing null here brings back null for getLessons.
	 */
	public void setLessons(List<TrainLesson> lessons) {
		this.lessons = lessons;
	}

	public List<LessonComment> getComments() {
		return comments;
	}

	public void setComments(List<LessonComment> comments) {
		this.comments = comments;
	}

	public List<TeacherInfo> getTeacherInfo() {
		return teacherInfo;
	}

	public void setTeacherInfo(List<TeacherInfo> teacherInfo) {
		this.teacherInfo = teacherInfo;
	}
	
}
