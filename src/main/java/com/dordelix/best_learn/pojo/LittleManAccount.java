/*
 * Holds a user's account figures for Gson: a paged list of course package orders plus coin and
 * flower balances, both read as floats.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LittleManAccount implements Serializable {
	/**
	 * Fixed at 1L so serialized forms stay readable as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("coursePackageOrders")
	private PageBean<CoursePackageOrder> coursePackageOrders;
	public float getCoins() {
		return coins;
	}
	public void setCoins(float coins) {
		this.coins = coins;
	}
	/**
	 * Is a float, so large or fractional balances can lose precision; it is 0 when the key is
	 * absent.
	 */
	@Expose
	@SerializedName("coins")
	private float coins;
	public PageBean<CoursePackageOrder> getCoursePackageOrders() {
		return coursePackageOrders;
	}
	public void setCoursePackageOrders(
			PageBean<CoursePackageOrder> coursePackageOrders) {
		this.coursePackageOrders = coursePackageOrders;
	}
	@Expose
	@SerializedName("flowers")
	private float flowers;
	public float getFlowers() {
		return flowers;
	}
	public void setFlowers(float flowers) {
		this.flowers = flowers;
	}	
}
