/*
 * One record with id, int type, float paid, int coins and a createTime string read from JSON. type
 * and paid can be changed after parsing through their setters, while id, coins and createTime are
 * read-only.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RechargeRecord implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("id")
	private int id;
	@Expose
	@SerializedName("type")
	private int type;
	/**
	 * Amount held as a float, whereas coins below is an int count.
	 */
	@Expose
	@SerializedName("paid")
	private float paid;
	@Expose
	@SerializedName("coins")
	private int coins;
	@Expose
	@SerializedName("createTime")
	private String createTime;

	public int getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public float getPaid() {
		return paid;
	}

	public void setPaid(float paid) {
		this.paid = paid;
	}

	public int getCoins() {
		return coins;
	}

	public String getCreateTime() {
		return createTime;
	}
}
