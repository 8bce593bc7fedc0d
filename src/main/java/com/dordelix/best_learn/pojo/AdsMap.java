/*
 * Holds four advertisement slots of a home-page payload, each an Advertisement bound to its JSON
 * key by @SerializedName. Gson fills the private fields by reflection, and the getters and setters
 * only pass references through. A key absent from the JSON leaves its slot null, so callers must
 * check before use.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @function 首页广告
 */
public class AdsMap implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * None of these flag constants is read inside this class, and Gson skips static fields, so
	 * they never appear in the JSON this class reads or writes.
	 */
	public static final int FLAG_ORG = 0; //机构首页
	public static final int FLAG_COURSE = 1; //课程首页
	public static final int FLAG_COURSE_PACKAGE = 2;//课程包首页
	public static final int FLAG_SECRET_PACKAGE = 3;//能量包首页
	public static final int FLAG_COURSE_PACKAGE_INDEX = 4;//课程包索引
	public static final int FLAG_SECRET_PACKAGE_INDEX = 5;//能量包索引
	@SerializedName("snappingCourse")
	@Expose
	private Advertisement snappingCourse;
	
	@SerializedName("goodCourse")
	@Expose
	private Advertisement goodCourse;
	
	@SerializedName("teacherCourse")
	@Expose
	private Advertisement teacherCourse;
	
	@SerializedName("hotCourse")
	@Expose
	private Advertisement hotCourse;

	public Advertisement getSnappingCourse() {
		return snappingCourse;
	}

	public void setSnappingCourse(Advertisement snappingCourse) {
		this.snappingCourse = snappingCourse;
	}

	public Advertisement getGoodCourse() {
		return goodCourse;
	}

	public void setGoodCourse(Advertisement goodCourse) {
		this.goodCourse = goodCourse;
	}

	public Advertisement getTeacherCourse() {
		return teacherCourse;
	}

	public void setTeacherCourse(Advertisement teacherCourse) {
		this.teacherCourse = teacherCourse;
	}

	public Advertisement getHotCourse() {
		return hotCourse;
	}

	public void setHotCourse(Advertisement hotCourse) {
		this.hotCourse = hotCourse;
	}
	
	

}
