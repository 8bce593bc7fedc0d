/*
 * Holds one month of account activity: the order details, training lessons, and income, expense
 * and balance figures for that month. Every value is copied from the JSON; no total is computed or
 * checked here, so income minus expense need not equal surplus.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Declares no serialVersionUID, so Java derives one from the class shape, and any field change
 * breaks reading older serialized copies.
 */
public class OrderStatisticsByMonth implements Serializable {
	/**
	 * The key is spelled orderDatils and must match the JSON exactly.
	 */
	@Expose
	@SerializedName("orderDatils")
	private List<OrderDatil> orderDatils;
	/**
	 * Kept as the month label string, not a date type, so ordering or parsing happens elsewhere.
	 */
	@Expose
	@SerializedName("month")
	private String month;
	/**
	 * inCome, expense and surplus are floats, which can round money values.
	 */
	@Expose
	@SerializedName("inCome")
	private float inCome;
	@Expose
	@SerializedName("expense")
	private float expense;
	@Expose
	@SerializedName("surplus")
	private float surplus;
	
	/**
	 * Is null when the key is absent, so callers must check it before iterating.
	 */
	@Expose
	@SerializedName("trainLessons")
	private List<TrainLesson> trainLessons;
	
	
	public List<OrderDatil> getOrderDatils() {
		return orderDatils;
	}
	public void setOrderDatils(List<OrderDatil> orderDatils) {
		this.orderDatils = orderDatils;
	}

	public String getMonth() {
		return month;
	}
	public void setMonth(String month) {
		this.month = month;
	}
	public float getInCome() {
		return inCome;
	}
	public void setInCome(float inCome) {
		this.inCome = inCome;
	}
	public float getExpense() {
		return expense;
	}
	public void setExpense(float expense) {
		this.expense = expense;
	}
	public float getSurplus() {
		return surplus;
	}
	public void setSurplus(float surplus) {
		this.surplus = surplus;
	}
	public List<TrainLesson> getTrainLessons() {
		return trainLessons;
	}
	public void setTrainLessons(List<TrainLesson> trainLessons) {
		this.trainLessons = trainLessons;
	}
}
