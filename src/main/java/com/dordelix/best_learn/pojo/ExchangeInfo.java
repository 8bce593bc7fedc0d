/*
 * Holds three counts, stars, hearts and flowers, read from matching JSON keys through Gson. Each
 * defaults to 0 when its key is absent, and the class keeps no rule linking them.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExchangeInfo
{
	@Expose
	@SerializedName("stars")
	private int stars;
	@Expose
	@SerializedName("hearts")
	private int hearts;
	@Expose
	@SerializedName("flowers")
	private int flowers;
	public int getFlowers() {
		return flowers;
	}
	public void setFlowers(int flowers) {
		this.flowers = flowers;
	}
	public int getHearts() {
		return hearts;
	}
	public void setHearts(int hearts) {
		this.hearts = hearts;
	}
	public int getStars() {
		return stars;
	}
	public void setStars(int stars) {
		this.stars = stars;
	}
	
}
