/*
 * Gson model of an order: trade number, int state, pay time, buy amount, coins, the actually paid
 * float, and the list of Book entries it covers.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BookSecretOrder implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("id")
	private int id;
	@Expose
	@SerializedName("outTradeNo")
	private String outTradeNo;
	/**
	 * state is kept as a raw int, with no mapping to named values here.
	 */
	@Expose
	@SerializedName("state")
	private int state;
	@Expose
	@SerializedName("payTime")
	private String payTime;
	@Expose
	@SerializedName("buyAmount")
	private int buyAmount;
	@Expose
	@SerializedName("coins")
	private int coins;
	@Expose
	@SerializedName("actualPaid")
	private float actualPaid;
	/**
	 * books holds full Book objects parsed from the nested array; it is null when the key is
	 * missing.
	 */
	@Expose
	@SerializedName("books")
	private List<Book> books;

	public int getId() {
		return id;
	}

	public String getOutTradeNo() {
		return outTradeNo;
	}

	public int getState() {
		return state;
	}

	public String getPayTime() {
		return payTime;
	}

	public int getBuyAmount() {
		return buyAmount;
	}

	public int getCoins() {
		return coins;
	}

	public float getActualPaid() {
		return actualPaid;
	}

	public List<Book> getBooks() {
		return books;
	}
}
