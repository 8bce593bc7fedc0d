/*
 * Describes one record row with childName, lessonName, teacherName, a recordTime string, an int
 * recordCount, an int status, a list of picture strings and an untyped param, all read-only
 * through getters.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RecordSendInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("id")
	private int id;
	@Expose
	@SerializedName("childName")
	private String childName;
	@Expose
	@SerializedName("lessonName")
	private String lessonName;
	@Expose
	@SerializedName("teacherName")
	private String teacherName;
	@Expose
	@SerializedName("recordTime")
	private String recordTime;
	@Expose
	@SerializedName("recordCount")
	private int recordCount;
	@Expose
	@SerializedName("status")
	private int status;
	@Expose
	@SerializedName("pictures")
	private List<String> pictures;
	/**
	 * Declared as Object, so Gson fills it with whatever JSON shape arrives: a map for an object,
	 * a list for an array, a Double for a number, or a String or Boolean; callers must check the
	 * runtime type before casting.
	 */
	@Expose
	@SerializedName("param")
	private Object param;

	public int getId() {
		return id;
	}

	public String getChildName() {
		return childName;
	}

	public String getLessonName() {
		return lessonName;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public String getRecordTime() {
		return recordTime;
	}

	public int getRecordCount() {
		return recordCount;
	}

	public int getStatus() {
		return status;
	}

	public List<String> getPictures() {
		return pictures;
	}

	public Object getParam() {
		return param;
	}
}
