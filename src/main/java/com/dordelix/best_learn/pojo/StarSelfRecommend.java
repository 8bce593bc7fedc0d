/*
 * Holds one evaluation record for a paper: ids for the record, paper, subject and user, two flower
 * totals, a rate and a remark as strings, a creation time string, a ptype code and a nested
 * subject. Gson fills each exposed field from the key named in its annotation. No method derives
 * one value from another; rate in particular is stored as received rather than computed from the
 * two flower totals.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StarSelfRecommend {
	// 达成率-自评率-评语
	@Expose
	@SerializedName("id")
	private int id;
	@Expose
	@SerializedName("paperid")
	private int paperid;
	@Expose
	@SerializedName("subjectid")
	private int subjectid;
	/**
	 * Doubles let fractional totals such as 12.5 parse; with an int field Gson would throw on that
	 * value instead.
	 */
	@Expose
	@SerializedName("countFlower")
	private double countFlower;
	@Expose
	@SerializedName("selfFlower")
	private double selfFlower;
	@Expose
	@SerializedName("rate")
	private String rate;
	@Expose
	@SerializedName("commend")
	private String commend;
	@Expose
	@SerializedName("uid")
	private int uid;
	@Expose
	@SerializedName("createTime")
	private String createTime;
	
	/**
	 * An opaque int code; the code here gives no meaning to particular values, and an absent key
	 * leaves 0.
	 */
	@Expose
	@SerializedName("ptype")
	private int ptype;
	/**
	 * The nested subject and subjectid are separate fields, and no setter keeps them in step.
	 */
	@Expose
	@SerializedName("subject")
	private Subject subject;
	public Subject getSubject() {
		return subject;
	}
	public void setSubject(Subject subject) {
		this.subject = subject;
	}
	public int getPtype() {
		return ptype;
	}
	public void setPtype(int ptype) {
		this.ptype = ptype;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getPaperid() {
		return paperid;
	}

	public void setPaperid(int paperid) {
		this.paperid = paperid;
	}

	public int getSubjectid() {
		return subjectid;
	}

	public void setSubjectid(int subjectid) {
		this.subjectid = subjectid;
	}

	public double getCountFlower() {
		return countFlower;
	}

	public void setCountFlower(double countFlower) {
		this.countFlower = countFlower;
	}

	public double getSelfFlower() {
		return selfFlower;
	}

	public void setSelfFlower(double selfFlower) {
		this.selfFlower = selfFlower;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getCommend() {
		return commend;
	}

	public void setCommend(String commend) {
		this.commend = commend;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

}
