/*
 * Carries one knowledge point (a named topic) as read from JSON by Gson. Each field maps to the
 * JSON key in its @SerializedName and is marked @Expose, so a Gson built to skip unexposed fields
 * still reads and writes all of them. Only id, knowledgeName and subjectid have accessors here.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 	知识点  知识点类 
 *
 */
public class KnowledgePoint {
	@Expose
	@SerializedName("id")
	int id;
	@Expose
	@SerializedName("knowledgeName")
	String knowledgeName;
	@Expose
	@SerializedName("unitid")
	private int unitid;
	@Expose
	@SerializedName("subjectid")
	int subjectid;
	@Expose
	@SerializedName("type")
	private int type;
	@Expose
	@SerializedName("provinceid")
	private int provinceid;
	@Expose
	@SerializedName("lessonid")
	private int lessonid;
	
	@Expose
	@SerializedName("cityid")
	private int cityid;
	@Expose
	@SerializedName("areaid")
	private int areaid;
	/**
	 * Starts as an empty string through the implicit no-arg constructor, so it stays "" rather
	 * than null when the JSON has no schoolName key.
	 */
	@Expose
	@SerializedName("schoolName")
	private String schoolName="";//学校名称
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getKnowledgeName() {
		return knowledgeName;
	}
	public void setKnowledgeName(String knowledgeName) {
		this.knowledgeName = knowledgeName;
	}
	public int getSubjectid() {
		return subjectid;
	}
	public void setSubjectid(int subjectid) {
		this.subjectid = subjectid;
	}
	
}
