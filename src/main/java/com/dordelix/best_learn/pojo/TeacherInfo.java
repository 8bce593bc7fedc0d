/*
 * Holds a teacher profile read from JSON: uid, realName, schoolName, subjectName, an int
 * teachYears, desc, teacherCertification and a nested User, all read-only through getters.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeacherInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("uid")
	private int uid;
	@Expose
	@SerializedName("realName")
	private String realName;
	@Expose
	@SerializedName("schoolName")
	private String schoolName;
	@Expose
	@SerializedName("subjectName")
	private String subjectName;
	@Expose
	@SerializedName("teachYears")
	private int teachYears;
	@Expose
	@SerializedName("desc")
	private String desc;
	@Expose
	@SerializedName("teacherCertification")
	private String teacherCertification;
	/**
	 * Nested User that Gson builds from the user key; it is null when the key is absent, and
	 * nothing here ties it to the separate uid field above.
	 */
	@Expose
	@SerializedName("user")
	private User user;

	public int getUid() {
		return uid;
	}

	public String getRealName() {
		return realName;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public int getTeachYears() {
		return teachYears;
	}

	public String getDesc() {
		return desc;
	}

	public String getTeacherCertification() {
		return teacherCertification;
	}

	public User getUser() {
		return user;
	}
}
