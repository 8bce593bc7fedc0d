package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AflatunEnter {
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("uid")
    @Expose
    private int uid;
    @SerializedName("lessonId")
    @Expose
    private int lessonId;
    /**
     * Times stay as raw strings from the JSON; no date parsing happens here.
     */
    @SerializedName("bTime")
    @Expose
    private String bTime;
    @SerializedName("qTime")
    @Expose
    private String qTime;
    @SerializedName("cancelTime")
    @Expose
    private String cancelTime;
    @SerializedName("status")
    @Expose
    private int status;
	@SerializedName("setCourseId")
	@Expose
	private String setCourseId;
	/**
	 * A double, so a missing "setCourseMoney" key reads as 0.0, not null.
	 */
	@SerializedName("setCourseMoney")
	@Expose
	private double setCourseMoney;
	/**
	 * Nested user object; null unless the response carries a "user" key.
	 */
	@SerializedName("user")
	@Expose
	private User user;
	
	public String getSetCourseId() {
		return setCourseId;
	}

	public void setSetCourseId(String setCourseId) {
		this.setCourseId = setCourseId;
	}

	public double getSetCourseMoney() {
		return setCourseMoney;
	}

	public void setSetCourseMoney(double setCourseMoney) {
		this.setCourseMoney = setCourseMoney;
	}

	/**
	 * 
	 * @return
	 *     The id
	 */
	public int getId() {
	return id;
	}

	/**
	 * 
	 * @param id
	 *     The id
	 */
	public void setId(int id) {
	this.id = id;
	}

	/**
	 * 
	 * @return
	 *     The uid
	 */
	public int getUid() {
		return uid;
	}

	/**
	 * 
	 * @param uid
	 *     The uid
	 */
	public void setUid(int uid) {
		this.uid = uid;
	}

	/**
	 * 
	 * @return
	 *     The lessonId
	 */
	public int getLessonId() {
		return lessonId;
	}

	/**
	 * 
	 * @param lessonId
	 *     The lessonId
	 */
	public void setLessonId(int lessonId) {
		this.lessonId = lessonId;
	}

	/**
	 * 
	 * @return
	 *     The bTime
	 */
	public String getbTime() {
		return bTime;
	}

	/**
	 * 
	 * @param bTime
	 *     The bTime
	 */
	public void setbTime(String bTime) {
		this.bTime = bTime;
	}

	/**
	 * 
	 * @return
	 *     The qTime
	 */
	public String getqTime() {
		return qTime;
	}
	
	/**
	 * 
	 * @param qTime
	 *     The qTime
	 */
	public void setqTime(String qTime) {
		this.qTime = qTime;
	}
	
	/**
	 * 
	 * @return
	 *     The status
	 */
	public int getStatus() {
		return status;
	}
	
	/**
	 * 
	 * @param status
	 *     The status
	 */
	public void setStatus(int status) {
		this.status = status;
	}
	
	/**
	 * 
	 * @return
	 *     The cancelTime
	 */
	public String getCancelTime() {
		return cancelTime;
	}
	
	/**
	 * 
	 * @param cancelTime
	 *     The cancelTime
	 */
	public void setCancelTime(String cancelTime) {
		this.cancelTime = cancelTime;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	
	
}
