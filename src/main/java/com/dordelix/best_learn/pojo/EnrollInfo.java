/*
 * Describes one enrollment of a user, by uid, in a train lesson. It holds an id, a status code, a
 * verify key, enroll and cancel times kept as strings, and a nested owner User. All of these map
 * to JSON keys by @SerializedName. The class is Serializable with serialVersionUID 1.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EnrollInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("id")
	private int id;
	@Expose
	@SerializedName("uid")
	private int uid;
	@Expose
	@SerializedName("trainLessonId")
	private int trainLessonId;
	@Expose
	@SerializedName("enrollTime")
	private String enrollTime;
	/**
	 * status is a bare int code that keeps the JSON value as given. It reads as 0 when the key is
	 * missing, so 0 cannot be told apart from an absent status.
	 */
	@Expose
	@SerializedName("status")
	private int status;
	@Expose
	@SerializedName("verifyKey")
	private String verifyKey;
	@Expose
	@SerializedName("cancelTime")
	private String cancelTime;
	@Expose
	@SerializedName("owner")
	private User owner;
	public boolean ischecked=false;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getUid() {
		return uid;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public int getTrainLessonId() {
		return trainLessonId;
	}
	public void setTrainLessonId(int trainLessonId) {
		this.trainLessonId = trainLessonId;
	}
	public String getEnrollTime() {
		return enrollTime;
	}
	public void setEnrollTime(String enrollTime) {
		this.enrollTime = enrollTime;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getVerifyKey() {
		return verifyKey;
	}
	public void setVerifyKey(String verifyKey) {
		this.verifyKey = verifyKey;
	}
	public String getCancelTime() {
		return cancelTime;
	}
	public void setCancelTime(String cancelTime) {
		this.cancelTime = cancelTime;
	}
	public User getOwner() {
		return owner;
	}
	public void setOwner(User owner) {
		this.owner = owner;
	}
	
	
}
