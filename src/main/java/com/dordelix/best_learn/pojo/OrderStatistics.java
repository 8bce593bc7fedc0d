/*
 * Holds a paged list of monthly order statistics, an account balance and a list of start-screen
 * picture strings, each mapped from JSON by Gson.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderStatistics implements Serializable {
	/**
	 * Fixed version id for Java serialization; the PageBean contents must also be Serializable for
	 * writing to succeed.
	 */
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("orderStatisticsByMonths")
	private PageBean<OrderStatisticsByMonth> orderStatisticsByMonths;
	/**
	 * Is the balance as sent; it is not computed from the monthly pages here.
	 */
	@Expose
	@SerializedName("surplus")
	private float surplus;//账户余额
	/**
	 * Is package-private with no initializer, so it is null when the key is absent.
	 */
	@Expose
	@SerializedName("startPictureList")
	List<String> startPictureList;//启动界面动态接口
	
	public float getSurplus() {
		return surplus;
	}
	public List<String> getStartPictureList() {
		return startPictureList;
	}
	public void setStartPictureList(List<String> startPictureList) {
		this.startPictureList = startPictureList;
	}
	public void setSurplus(float surplus) {
		this.surplus = surplus;
	}
	public PageBean<OrderStatisticsByMonth> getOrderStatisticsByMonths() {
		return orderStatisticsByMonths;
	}
	public void setOrderStatisticsByMonths(
			PageBean<OrderStatisticsByMonth> orderStatisticsByMonths) {
		this.orderStatisticsByMonths = orderStatisticsByMonths;
	}
}
