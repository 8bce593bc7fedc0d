/*
 * Groups three PackageBook objects, under the keys goodHabit, goodResult and goodAttainment, as
 * one Gson-mapped Serializable value.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SecretPackageDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Each field is null until a setter runs or JSON supplies its key; the getters return the
	 * stored object, so edits made through them change this object.
	 */
	@Expose
	@SerializedName("goodHabit")
	private PackageBook goodHabit;
	@Expose
	@SerializedName("goodResult")
	private PackageBook goodResult;
	@Expose
	@SerializedName("goodAttainment")
	private PackageBook goodAttainment;
	

	public PackageBook getGoodHabit() {
		return goodHabit;
	}

	public void setGoodHabit(PackageBook goodHabit) {
		this.goodHabit = goodHabit;
	}

	public PackageBook getGoodResult() {
		return goodResult;
	}

	public void setGoodResult(PackageBook goodResult) {
		this.goodResult = goodResult;
	}

	public PackageBook getGoodAttainment() {
		return goodAttainment;
	}

	public void setGoodAttainment(PackageBook goodAttainment) {
		this.goodAttainment = goodAttainment;
	}

}
