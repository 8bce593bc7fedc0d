/*
 * Summarizes a day's totals (flowers, stars, red hearts, sent stars) along with a generic list of
 * detail items of type T. Because T is erased at runtime, deserializing needs a parameterized type
 * such as a Gson TypeToken for TodayMyFruitInfo of a concrete class. With the raw class, Gson
 * builds the list elements as generic maps rather than T.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TodayMyFruitInfo<T>
{
	@Expose
	@SerializedName("total_flowers")
	private float total_flowers;// 总数量
	@Expose
	@SerializedName("total_star")
	private int total_star;// 星级总数量
	@Expose
	@SerializedName("tatal_redheart")
	private int tatal_redheart;//红心总数量
	
	/**
	 * Parsed like the other totals, but left out of the toString output.
	 */
	@Expose
	@SerializedName("send_star")
	private int send_star;
	
	/**
	 * The list reference is stored and returned unchanged, and it is null when the key is absent.
	 */
	@Expose
	@SerializedName("list")
	private List<T> list;

	public float getTotal_flowers()
	{
		return total_flowers;
	}

	public void setTotal_flowers(float total_flowers)
	{
		this.total_flowers = total_flowers;
	}

	public int getTotal_star() {
		return total_star;
	}

	public void setTotal_star(int total_star) {
		this.total_star = total_star;
	}

	public int getTatal_redheart() {
		return tatal_redheart;
	}

	public void setTatal_redheart(int tatal_redheart) {
		this.tatal_redheart = tatal_redheart;
	}

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

	public int getSend_star() {
		return send_star;
	}

	public void setSend_star(int send_star) {
		this.send_star = send_star;
	}
	
	@Override
	public String toString() {
		return "TodayMyFruitInfo [total_flowers=" + total_flowers
				+ ", total_star=" + total_star + ", tatal_redheart="
				+ tatal_redheart + ", list=" + list + "]";
	}
}
