/*
 * Holds id, areaid, areaname, cityid and is_system from JSON, but only areaid and areaname have
 * accessors; areaid alone can be set, and the other three fields are reachable only through
 * reflection or serialization.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuXianModel implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("id")
	private int id;
	@Expose
	@SerializedName("areaid")
	private int areaid;
	@Expose
	@SerializedName("areaname")
	private String areaname;
	@Expose
	@SerializedName("cityid")
	private int cityid;
	@Expose
	@SerializedName("is_system")
	private int is_system;

	public int getAreaid() {
		return areaid;
	}

	public void setAreaid(int areaid) {
		this.areaid = areaid;
	}

	public String getAreaname() {
		return areaname;
	}
}
