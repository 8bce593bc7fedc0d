/*
 * Links a TrainLesson to an OrganizationInfo with package and settlement prices, plus ids and
 * position and num counters, as a Gson-mapped Serializable value. Its natural ordering, which
 * sorting uses, ranks entries by the organization's getKms value, smallest first.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PackageJoin  implements Serializable,Comparable<PackageJoin>{
	public int account=0;
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	/**
	 * Starts at -1 through the field initializer, so a position that was never set stays distinct
	 * from 0.
	 */
	@Expose
	@SerializedName("position")
	private int position=-1;
	@Expose
	@SerializedName("num")
	private int num=0;
	@Expose
	@SerializedName("id")
	private int id=0;
	
	@Expose
	@SerializedName("oid")
	private int oid;
	@Expose
	@SerializedName("lessonId")
	private int lessonId;
	@Expose
	@SerializedName("packagePrice")
	private float packagePrice;
	@Expose
	@SerializedName("settlementPrice")
	private float settlementPrice;
	@Expose
	@SerializedName("trainLesson")
	private TrainLesson trainLesson;
	@Expose
	@SerializedName("organizationInfo")
	private OrganizationInfo organizationInfo;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getLessonId() {
		return lessonId;
	}
	public void setLessonId(int lessonId) {
		this.lessonId = lessonId;
	}
	public int getOid() {
		return oid;
	}
	public void setOid(int oid) {
		this.oid = oid;
	}
	public float getSettlementPrice() {
		return settlementPrice;
	}
	public void setSettlementPrice(float settlementPrice) {
		this.settlementPrice = settlementPrice;
	}
	public float getPackagePrice() {
		return packagePrice;
	}
	public void setPackagePrice(float packagePrice) {
		this.packagePrice = packagePrice;
	}
	public TrainLesson getTrainLesson() {
		return trainLesson;
	}
	public void setTrainLesson(TrainLesson trainLesson) {
		this.trainLesson = trainLesson;
	}
	public OrganizationInfo getOrganizationInfo() {
		return organizationInfo;
	}
	public void setOrganizationInfo(OrganizationInfo organizationInfo) {
		this.organizationInfo = organizationInfo;
	}
	/**
	 * Compares the two organizations' getKms values: 2.5 against 4.0 gives -1, and equal values
	 * give 0. Both entries need a non-null organizationInfo, because it is dereferenced without a
	 * check.
	 */
	@Override
	public int compareTo(PackageJoin another) {
		return this.getOrganizationInfo().getKms()>another.getOrganizationInfo().getKms()? 1 : this.getOrganizationInfo().getKms()<another.getOrganizationInfo().getKms()? -1 : 0;
	}
	
}
