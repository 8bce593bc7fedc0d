/*
 * Carries one notice record that links a parent user and a child user by their uid fields. It
 * embeds a train lesson, a course comment and a set-course comment, and adds type, status, amount
 * and free-text content. Gson fills every annotated field by its JSON key, and the accessors only
 * pass values through, so the class has no logic or cross-field rules. Both the numeric uids and
 * the embedded User objects are kept, and nothing here keeps them consistent with each other.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @function 系统通知
 */
public class Appoint implements Serializable{
	
	@SerializedName("id")
	@Expose
	private int id;
	
	@SerializedName("parentUid")
	@Expose
	private int parentUid;
	
	@SerializedName("childUid")
	@Expose
	private int childUid;
	
	@SerializedName("elementId")
	@Expose
	private int elementId;
	
	@SerializedName("target")
	@Expose
	private int target;
	
	@SerializedName("commentId")
	@Expose
	private int commentId;
	
	@SerializedName("trainLesson")
	@Expose
	private TrainLesson trainLesson;
	
	@SerializedName("comment")
	@Expose
	private CourseCommentResult comment;
	
	@SerializedName("status")
	@Expose
	private int status;
	
	@SerializedName("setCourseComment")
	@Expose
	private SetCourseComment setCourseComment;
	
	public SetCourseComment getSetCourseComment() {
		return setCourseComment;
	}

	public void setSetCourseComment(SetCourseComment setCourseComment) {
		this.setCourseComment = setCourseComment;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public CourseCommentResult getComment() {
		return comment;
	}

	public void setComment(CourseCommentResult comment) {
		this.comment = comment;
	}

	/**
	 * Fixed at 1, so Java serialization still accepts instances written earlier. Adding fields is
	 * a compatible change and does not need a new value.
	 */
	private static final long serialVersionUID = 1L;
	
	public TrainLesson getTrainLesson() {
		return trainLesson;
	}

	public void setTrainLesson(TrainLesson trainLesson) {
		this.trainLesson = trainLesson;
	}

	public int getCommentId() {
		return commentId;
	}

	public void setCommentId(int commentId) {
		this.commentId = commentId;
	}

	public int getTarget() {
		return target;
	}

	public void setTarget(int target) {
		this.target = target;
	}

	public int getElementId() {
		return elementId;
	}

	public void setElementId(int elementId) {
		this.elementId = elementId;
	}

	public int getChildUid() {
		return childUid;
	}

	public void setChildUid(int childUid) {
		this.childUid = childUid;
	}

	public int getParentUid() {
		return parentUid;
	}

	public void setParentUid(int parentUid) {
		this.parentUid = parentUid;
	}

	/**
	 * No-argument constructor that Gson uses to create the instance before it assigns fields. No
	 * field has an initializer, so keys absent from the JSON leave the Java defaults.
	 */
	public Appoint() {
		super();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	
	

	@SerializedName("type")
	@Expose
	private int type;
	
	/**
	 * amount is a boxed Float, so it is null when its key is absent, and unboxing it to float then
	 * throws. The int fields here fall back to 0 instead.
	 */
	@SerializedName("amount")
	@Expose
	private Float amount;
	
	@SerializedName("parentUser")
	@Expose
	private User parentUser;
	
	@SerializedName("childUser")
	@Expose
	private User childUser;
	
	@SerializedName("content")
	@Expose
	private String content;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Float getAmount() {
		return amount;
	}

	public void setAmount(Float amount) {
		this.amount = amount;
	}

	public User getParentUser() {
		return parentUser;
	}

	public void setParentUser(User parentUser) {
		this.parentUser = parentUser;
	}

	public User getChildUser() {
		return childUser;
	}

	public void setChildUser(User childUser) {
		this.childUser = childUser;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}



	

}
