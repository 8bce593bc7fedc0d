/*
 * Holds a title, an int type, an int heart count and a float flowers value mapped from JSON.
 * title, type and heart can be changed through setters, while flowers stays as Gson filled it.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyFruitVO implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("title")
	private String title;
	@Expose
	@SerializedName("type")
	private int type;
	@Expose
	@SerializedName("heart")
	private int heart;
	@Expose
	@SerializedName("flowers")
	private float flowers;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getHeart() {
		return heart;
	}

	public void setHeart(int heart) {
		this.heart = heart;
	}

	public float getFlowers() {
		return flowers;
	}
}
