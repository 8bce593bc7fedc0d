/*
 * Holds one server response that can carry an advertisement list, a plain course package list, a
 * paged course package list, a single course package and paged lesson comments. Gson fills
 * whichever keys the JSON has. Any field whose key is absent stays null, so callers should
 * null-check the part they read. Java serialization of an instance also needs the element types to
 * be Serializable.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LittleMan implements Serializable {
	@Expose
	@SerializedName("ads")
	private List<Advertisement> ads;
	@Expose
	@SerializedName("coursePackages")
	private List<CoursePackage> coursePackages;
	
	/**
	 * Returns the paged course packages, which are kept apart from the flat coursePackages list;
	 * nothing here keeps the two in step.
	 */
	public PageBean<CoursePackage> getPageBean() {
		return pageBean;
	}
	public void setPageBean(PageBean<CoursePackage> pageBean) {
		this.pageBean = pageBean;
	}
	@Expose
	@SerializedName("pageBean")
	private PageBean<CoursePackage> pageBean;
	
	@Expose
	@SerializedName("coursePackage")
	private CoursePackage coursePackage;
	/**
	 * Wraps comments in PageBean, so the comments come with that bean's paging data rather than as
	 * a bare list.
	 */
	@Expose
	@SerializedName("lessonComments")
	private PageBean<LessonComment> lessonComments;
	
	public CoursePackage getCoursePackage() {
		return coursePackage;
	}
	public void setCoursePackage(CoursePackage coursePackage) {
		this.coursePackage = coursePackage;
	}
	public PageBean<LessonComment> getLessonComments() {
		return lessonComments;
	}
	public void setLessonComments(PageBean<LessonComment> lessonComments) {
		this.lessonComments = lessonComments;
	}
	public List<Advertisement> getAds() {
		return ads;
	}
	public void setAds(List<Advertisement> ads) {
		this.ads = ads;
	}
	public List<CoursePackage> getCoursePackages() {
		return coursePackages;
	}
	public void setCoursePackages(List<CoursePackage> coursePackages) {
		this.coursePackages = coursePackages;
	}
}
