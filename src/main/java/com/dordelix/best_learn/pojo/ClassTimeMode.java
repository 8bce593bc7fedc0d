/*
 * Holds one lesson entry: its id, the id of its unit, a numeric lessonCode and a display
 * lessonName, read by Gson from keys of the same names. The int fields read as 0 when their keys
 * are missing.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClassTimeMode {

	@SerializedName("id")
	@Expose
	private int id;
	@SerializedName("unitid")
	@Expose
	private int unitid;
	@SerializedName("lessonCode")
	@Expose
	private int lessonCode;
	@SerializedName("lessonName")
	@Expose
	private String lessonName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getLessonCode() {
		return lessonCode;
	}

	public void setLessonCode(int lessonCode) {
		this.lessonCode = lessonCode;
	}

	public int getUnitid() {
		return unitid;
	}

	public void setUnitid(int unitid) {
		this.unitid = unitid;
	}

	public String getLessonName() {
		return lessonName;
	}

	public void setLessonName(String lessonName) {
		this.lessonName = lessonName;
	}

}
