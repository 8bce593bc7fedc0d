/*
 * Gson model of a city with an id, a name, and latitude and longitude as doubles.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CityInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("id")
	private int id;
	@Expose
	@SerializedName("cityName")
	private String cityName;
	@Expose
	@SerializedName("latitude")
	private double latitude;
	@Expose
	@SerializedName("longitude")
	private double longitude;

	/**
	 * id can be set but has no getter; setId and setCityName let code build an instance without
	 * JSON.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
