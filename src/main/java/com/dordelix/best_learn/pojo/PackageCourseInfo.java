/*
 * Carries one course record decoded by Gson: an order id, a verify code, a lesson name, a pay
 * state, and nested TrainLesson and User objects. The accessors store and return values as given,
 * so a missing key leaves a string or object null and an int 0.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PackageCourseInfo implements Serializable {
	@Expose
	@SerializedName("verifyCode")
	private String verifyCode;
	/**
	 * A fixed serialVersionUID means Java serialization does not compute the id from the class
	 * structure, so adding or moving accessors alone leaves it unchanged.
	 */
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("orderId")
	private int orderId;
	@Expose
	@SerializedName("lessonName")
	private String lessonName;
	@Expose
	@SerializedName("trainLesson")
	private TrainLesson trainLesson;
	public int getPayState() {
		return payState;
	}
	public void setPayState(int payState) {
		this.payState = payState;
	}
	/**
	 * Declared below its accessors; Gson matches it by the payState key, whatever its position in
	 * the class.
	 */
	@Expose
	@SerializedName("payState")
	private int payState;
	public TrainLesson getTrainLesson() {
		return trainLesson;
	}
	public void setTrainLesson(TrainLesson trainLesson) {
		this.trainLesson = trainLesson;
	}
	@Expose
	@SerializedName("user")
	private User user;
	/**
	 * @return the user
	 */
	public User getUser() {
		return user;
	}
	/**
	 * @param user the user to set
	 */
	public void setUser(User user) {
		this.user = user;
	}
	/**
	 * @return the orderId
	 */
	public int getOrderId() {
		return orderId;
	}
	/**
	 * @param orderId the orderId to set
	 */
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
	/**
	 * @return the lessonName
	 */
	public String getLessonName() {
		return lessonName;
	}
	/**
	 * @param lessonName the lessonName to set
	 */
	public void setLessonName(String lessonName) {
		this.lessonName = lessonName;
	}
	public String getVerifyCode() {
		return verifyCode;
	}
	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}
	
}
