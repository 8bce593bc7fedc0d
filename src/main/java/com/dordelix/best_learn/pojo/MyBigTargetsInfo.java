/*
 * Wraps a response that carries a list of exchange targets plus a float total of flowers. The
 * element type is left open as T.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 小大人多交换  --  大人们大目标   		使用 返回对象 
 *
 */
public class MyBigTargetsInfo<T> {
	/**
	 * Because T is erased, Gson needs a TypeToken with a concrete T; otherwise the elements come
	 * back as generic maps, not beans.
	 */
	@Expose
	@SerializedName("bigtargets")
	private List<T> bigtargets;
	/**
	 * Is taken from the JSON as sent; it is not summed from the list here.
	 */
	@Expose
	@SerializedName("flowers_total")
	private float flowers_total;
	
	public float getFlowers_total() {
		return flowers_total;
	}
	public void setFlowers_total(float flowers_total) {
		this.flowers_total = flowers_total;
	}
	public List<T> getBigtargets() {
		return bigtargets;
	}
	public void setBigtargets(List<T> bigtargets) {
		this.bigtargets = bigtargets;
	}
}
