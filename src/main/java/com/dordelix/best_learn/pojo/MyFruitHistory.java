/*
 * Holds one entry of the fruit history: a title string and a creation time string, both mapped by
 * Gson.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 	我的果实 历史记录
 *
 */
public class MyFruitHistory {

	/**
	 * The key is spelled titele, and the JSON must use exactly that spelling or the field stays
	 * null.
	 */
	@Expose
	@SerializedName("titele")
	private String titele;
	@Expose
	@SerializedName("create_time")
	private String create_time;
	public String getTitele() {
		return titele;
	}
	public void setTitele(String titele) {
		this.titele = titele;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	
}
