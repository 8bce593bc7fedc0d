/*
 * Holds an id, a name, a float price and showPrice, and an int coins amount read from JSON. price
 * and showPrice come from separate keys, and nothing here keeps them consistent with each other.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductProperty implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("id")
	private int id;
	@Expose
	@SerializedName("name")
	private String name;
	@Expose
	@SerializedName("price")
	private float price;
	@Expose
	@SerializedName("showPrice")
	private float showPrice;
	@Expose
	@SerializedName("coins")
	private int coins;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public float getPrice() {
		return price;
	}

	public float getShowPrice() {
		return showPrice;
	}

	public int getCoins() {
		return coins;
	}
}
