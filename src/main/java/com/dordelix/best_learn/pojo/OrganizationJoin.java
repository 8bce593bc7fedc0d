package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrganizationJoin  implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("id")
	private int id;
	@Expose
	@SerializedName("organizationId")
	private int organizationId;
	@Expose
	@SerializedName("uid")
	private int uid;
	@Expose
	@SerializedName("joinTime")
	private String joinTime;
	/**
	 * Stored as an int, not a boolean, so the JSON value must be numeric. A missing key leaves it
	 * at 0.
	 */
	@Expose
	@SerializedName("selected")
	private int selected;
	@Expose
	@SerializedName("websiteName")
	private String websiteName;
	@Expose
	@SerializedName("lessonId")
	private int lessonId;

	public int getLessonId() {
		return lessonId;
	}
	public void setLessonId(int lessonId) {
		this.lessonId = lessonId;
	}
	/**
	 * Starts as false rather than null, so getIsChecked() is non-null unless a caller or the JSON
	 * sets null explicitly.
	 */
	@Expose
	@SerializedName("isChecked")
	private Boolean isChecked=false;
	public Boolean getIsChecked() {
		return isChecked;
	}
	public void setIsChecked(Boolean isChecked) {
		this.isChecked = isChecked;
	}
	@Expose
	@SerializedName("organizationInfo")
	private OrganizationInfo organizationInfo;
	public OrganizationInfo getOrganizationInfo() {
		return organizationInfo;
	}
	public void setOrganizationInfo(OrganizationInfo organizationInfo) {
		this.organizationInfo = organizationInfo;
	}
	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * @return the organizationId
	 */
	public int getOrganizationId() {
		return organizationId;
	}
	/**
	 * @param organizationId the organizationId to set
	 */
	public void setOrganizationId(int organizationId) {
		this.organizationId = organizationId;
	}
	/**
	 * @return the uid
	 */
	public int getUid() {
		return uid;
	}
	/**
	 * @param uid the uid to set
	 */
	public void setUid(int uid) {
		this.uid = uid;
	}
	/**
	 * @return the joinTime
	 */
	public String getJoinTime() {
		return joinTime;
	}
	/**
	 * @param joinTime the joinTime to set
	 */
	public void setJoinTime(String joinTime) {
		this.joinTime = joinTime;
	}
	/**
	 * @return the selected
	 */
	public int getSelected() {
		return selected;
	}
	/**
	 * @param selected the selected to set
	 */
	public void setSelected(int selected) {
		this.selected = selected;
	}
	/**
	 * @return the websiteName
	 */
	public String getWebsiteName() {
		return websiteName;
	}
	/**
	 * @param websiteName the websiteName to set
	 */
	public void setWebsiteName(String websiteName) {
		this.websiteName = websiteName;
	}
	
	
}
