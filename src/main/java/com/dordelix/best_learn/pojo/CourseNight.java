/*
 * Groups three CourseInfo lists with plain getters and setters.
 */
package com.dordelix.best_learn.pojo;

import java.io.Serializable;
import java.util.List;

public class CourseNight implements Serializable{
	private List<CourseInfo> course1;
	private List<CourseInfo> course2;
	private List<CourseInfo> course3;
	public List<CourseInfo> getCourse1() {
		return course1;
	}
	public void setCourse1(List<CourseInfo> course1) {
		this.course1 = course1;
	}
	public List<CourseInfo> getCourse2() {
		return course2;
	}
	public void setCourse2(List<CourseInfo> course2) {
		this.course2 = course2;
	}
	public List<CourseInfo> getCourse3() {
		return course3;
	}
	public void setCourse3(List<CourseInfo> course3) {
		this.course3 = course3;
	}

}
