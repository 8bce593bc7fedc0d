/*
 * Describes one open session record read from JSON: identifiers, nested subject, grade and
 * knowledge point objects with their numeric ids, time strings, teacher lists as strings, and
 * sign-up counters. Every field is private and exposed, its JSON key set by @SerializedName, and
 * the accessors copy values in and out unchanged. The nested objects and their matching ids are
 * separate fields, so a setter on one leaves the other untouched. Code that changes a subject,
 * grade or knowledge point has to set both the object and the id itself.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SingleUp_OpenSubModel {
	@Expose
	@SerializedName("id")
	private int id;
	@Expose
	@SerializedName("uuid")
	private String uuid;
	/**
	 * Nested object parsed from the subject key; it stays null when the JSON omits that key,
	 * whatever subjectid holds.
	 */
	@Expose
	@SerializedName("subject")
	private Subject subject;
	@Expose
	@SerializedName("grade")
	private Grade grade;
	@Expose
	@SerializedName("knowledgePoint")
	private KnowledgePoint knowledgePoint;
	/**
	 * Plain numeric id; Gson leaves 0 when the key is absent, which cannot be told apart from a
	 * real id of 0.
	 */
	@Expose
	@SerializedName("subjectid")
	private int subjectid;
	@Expose
	@SerializedName("gradeid")
	private int gradeid;
	@Expose
	@SerializedName("knowledgeid")
	private int knowledgeid;

	/**
	 * All three times are kept as raw strings; no parsing happens here, and no check that start
	 * comes before end or that sign-up closes in time.
	 */
	@Expose
	@SerializedName("start_time")
	private String start_time;

	@Expose
	@SerializedName("end_time")
	private String end_time;

	@Expose
	@SerializedName("end_signup_time")
	private String end_signup_time;

	/**
	 * Teacher ids and names each arrive as one string; splitting them into separate teachers is
	 * left to callers, and nothing here ties the two strings together.
	 */
	@Expose
	@SerializedName("teacher_ids")
	private String teacher_ids;
	/**
	 * An int flag rather than a boolean, so any integer in the JSON is stored as sent.
	 */
	@Expose
	@SerializedName("is_active")
	private int is_active;
	/**
	 * Limit and current count are stored independently and their setters accept any int, so a
	 * count of 31 against a limit of 30 is kept without complaint.
	 */
	@Expose
	@SerializedName("signupnum_limit")
	private int signupnum_limit;
	@Expose
	@SerializedName("signup_num")
	private int signup_num;

	@Expose
	@SerializedName("teacher_names")
	private String teacher_names;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public int getSubjectid() {
		return subjectid;
	}

	public void setSubjectid(int subjectid) {
		this.subjectid = subjectid;
	}

	public int getGradeid() {
		return gradeid;
	}

	public void setGradeid(int gradeid) {
		this.gradeid = gradeid;
	}

	public int getKnowledgeid() {
		return knowledgeid;
	}

	public void setKnowledgeid(int knowledgeid) {
		this.knowledgeid = knowledgeid;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getEnd_signup_time() {
		return end_signup_time;
	}

	public void setEnd_signup_time(String end_signup_time) {
		this.end_signup_time = end_signup_time;
	}

	public String getTeacher_ids() {
		return teacher_ids;
	}

	public void setTeacher_ids(String teacher_ids) {
		this.teacher_ids = teacher_ids;
	}

	public int getIs_active() {
		return is_active;
	}

	public void setIs_active(int is_active) {
		this.is_active = is_active;
	}

	public int getSignupnum_limit() {
		return signupnum_limit;
	}

	public void setSignupnum_limit(int signupnum_limit) {
		this.signupnum_limit = signupnum_limit;
	}

	public int getSignup_num() {
		return signup_num;
	}

	public void setSignup_num(int signup_num) {
		this.signup_num = signup_num;
	}

	public String getTeacher_names() {
		return teacher_names;
	}

	public void setTeacher_names(String teacher_names) {
		this.teacher_names = teacher_names;
	}

	public Subject getSubject() {
		return subject;
	}

	public void setSubject(Subject subject) {
		this.subject = subject;
	}

	public Grade getGrade() {
		return grade;
	}

	public void setGrade(Grade grade) {
		this.grade = grade;
	}

	public KnowledgePoint getKnowledgePoint() {
		return knowledgePoint;
	}

	public void setKnowledgePoint(KnowledgePoint knowledgePoint) {
		this.knowledgePoint = knowledgePoint;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

}
