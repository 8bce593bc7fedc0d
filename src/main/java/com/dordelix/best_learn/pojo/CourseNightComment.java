/*
 * Holds four lists of SetCourseComment under the keys comment1, comment2, comment3 and userList,
 * each exposed to Gson and reached through a plain getter and setter.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CourseNightComment implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * None of the lists is initialized, so each stays null when its key is missing from the JSON.
	 */
	@Expose
	@SerializedName("comment1")
	private List<SetCourseComment> comment1;
	@Expose
	@SerializedName("comment2")
	private List<SetCourseComment> comment2;
	@Expose
	@SerializedName("comment3")
	private List<SetCourseComment> comment3;
	/**
	 * userList holds the same SetCourseComment type as the three comment lists, not a separate
	 * user type.
	 */
	@Expose
	@SerializedName("userList")
	private List<SetCourseComment> userList;
	public List<SetCourseComment> getComment1() {
		return comment1;
	}
	public void setComment1(List<SetCourseComment> comment1) {
		this.comment1 = comment1;
	}
	public List<SetCourseComment> getComment2() {
		return comment2;
	}
	public void setComment2(List<SetCourseComment> comment2) {
		this.comment2 = comment2;
	}
	public List<SetCourseComment> getComment3() {
		return comment3;
	}
	public void setComment3(List<SetCourseComment> comment3) {
		this.comment3 = comment3;
	}
	public List<SetCourseComment> getUserList() {
		return userList;
	}
	public void setUserList(List<SetCourseComment> userList) {
		this.userList = userList;
	}

}
