/*
 * Gson model of a city with id, cityid, cityname and provinceid; only cityid and cityname have
 * accessors.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CitisModel implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("id")
	private int id;
	@Expose
	@SerializedName("cityid")
	private int cityid;
	@Expose
	@SerializedName("cityname")
	private String cityname;
	/**
	 * provinceid has no getter, so it is parsed but read by no method here.
	 */
	@Expose
	@SerializedName("provinceid")
	private int provinceid;

	public int getCityid() {
		return cityid;
	}

	public void setCityid(int cityid) {
		this.cityid = cityid;
	}

	public String getCityname() {
		return cityname;
	}
}
