/*
 * Holds four counts, redHearts, stars, flowers and honests, read through Gson. The class is Java
 * serializable without a declared serialVersionUID, and that warning is suppressed.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("serial")
public class HonestValue implements Serializable {

	/**
	 * The explicit 0 initialisers match the int default. Each count is therefore 0 both on a new
	 * object and when its JSON key is missing.
	 */
	@Expose
	@SerializedName("redHearts")
	private int redHearts = 0;
	@Expose
	@SerializedName("stars")
	private int stars = 0;
	@Expose
	@SerializedName("flowers")
	private int flowers = 0;
	@Expose
	@SerializedName("honests")
	private int honests = 0;
	public int getRedHearts() {
		return redHearts;
	}
	public void setRedHearts(int redHearts) {
		this.redHearts = redHearts;
	}
	public int getStars() {
		return stars;
	}
	public void setStars(int stars) {
		this.stars = stars;
	}
	public int getFlowers() {
		return flowers;
	}
	public void setFlowers(int flowers) {
		this.flowers = flowers;
	}
	public int getHonests() {
		return honests;
	}
	public void setHonests(int honests) {
		this.honests = honests;
	}
	
}
