/*
 * Gson model with an id, a name, introduce text and an address, plus province, city and area
 * parsed as nested ShengFenModel, CitisModel and QuXianModel objects.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AflatunInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("id")
	private int id;
	@Expose
	@SerializedName("aflatunName")
	private String aflatunName;
	@Expose
	@SerializedName("introduce")
	private String introduce;
	@Expose
	@SerializedName("address")
	private String address;
	@Expose
	@SerializedName("province")
	private ShengFenModel province;
	/**
	 * Maps the JSON key city onto CitisModel, whose own keys are id, cityid, cityname and
	 * provinceid.
	 */
	@Expose
	@SerializedName("city")
	private CitisModel city;
	@Expose
	@SerializedName("area")
	private QuXianModel area;

	public int getId() {
		return id;
	}

	public String getAflatunName() {
		return aflatunName;
	}

	public String getIntroduce() {
		return introduce;
	}

	public String getAddress() {
		return address;
	}

	public ShengFenModel getProvince() {
		return province;
	}

	public CitisModel getCity() {
		return city;
	}

	public QuXianModel getArea() {
		return area;
	}
}
