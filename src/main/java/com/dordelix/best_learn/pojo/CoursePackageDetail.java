/*
 * Groups five PackageLesson entries for one course package, each read from or written to its own
 * JSON key through Gson's annotations; fields start null and stay null for any key the JSON leaves
 * out.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CoursePackageDetail implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	@Expose
	@SerializedName("sForeword")
	private PackageLesson sForeword;
	
	@Expose
	@SerializedName("nForeword")
	private PackageLesson nForeword;

	/**
	 * goodHabit, goodResult and goodAttainment are independent slots, and none is derived from
	 * another.
	 */
	@Expose
	@SerializedName("goodHabit")
	private PackageLesson goodHabit;
	
	@Expose
	@SerializedName("goodResult")
	private PackageLesson goodResult;
	
	@Expose
	@SerializedName("goodAttainment")
	private PackageLesson goodAttainment;
	
	/**
	 * These accessors keep the field's lowercase second letter, as in getsForeword and
	 * getnForeword; both return the stored PackageLesson itself, not a copy.
	 */
	public PackageLesson getsForeword() {
		return sForeword;
	}

	public void setsForeword(PackageLesson sForeword) {
		this.sForeword = sForeword;
	}

	public PackageLesson getnForeword() {
		return nForeword;
	}

	public void setnForeword(PackageLesson nForeword) {
		this.nForeword = nForeword;
	}

	public PackageLesson getGoodHabit() {
		return goodHabit;
	}

	public void setGoodHabit(PackageLesson goodHabit) {
		this.goodHabit = goodHabit;
	}

	public PackageLesson getGoodResult() {
		return goodResult;
	}

	public void setGoodResult(PackageLesson goodResult) {
		this.goodResult = goodResult;
	}

	public PackageLesson getGoodAttainment() {
		return goodAttainment;
	}

	public void setGoodAttainment(PackageLesson goodAttainment) {
		this.goodAttainment = goodAttainment;
	}
	
}
