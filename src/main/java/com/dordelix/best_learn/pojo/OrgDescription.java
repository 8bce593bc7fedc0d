/*
 * Groups one organization's details with its teacher list, both read by Gson from the keys shown.
 * Either stays null if its key is missing, and Java serialization needs both types to be
 * Serializable.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrgDescription implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("organizationInfo")
	private OrganizationInfo organizationInfo;
	/**
	 * Is null, not empty, when the JSON has no teacherList.
	 */
	@Expose
	@SerializedName("teacherList")
	private List<TeacherInfo> teacherList;

	public OrganizationInfo getOrganizationInfo() {
		return organizationInfo;
	}

	public void setOrganizationInfo(OrganizationInfo organizationInfo) {
		this.organizationInfo = organizationInfo;
	}

	public List<TeacherInfo> getTeacherList() {
		return teacherList;
	}

	public void setTeacherList(List<TeacherInfo> teacherList) {
		this.teacherList = teacherList;
	}

}
