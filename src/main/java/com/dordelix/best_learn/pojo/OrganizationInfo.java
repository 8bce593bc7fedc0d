/*
 * Describes an organization as returned in JSON: text fields, images, a path list, nested
 * ShengFenModel, CitisModel and QuXianModel location objects, coordinates, a kms distance and
 * several counters. Gson fills every field, and only id has a setter, so the rest stay as parsed.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrganizationInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("id")
	private int id;
	@Expose
	@SerializedName("websiteName")
	private String websiteName;
	@Expose
	@SerializedName("picture")
	private String picture;
	/**
	 * picture1 is a separate key from picture, so the two are mapped independently and either may
	 * be null on its own.
	 */
	@Expose
	@SerializedName("picture1")
	private String picture1;
	@Expose
	@SerializedName("path")
	private List<String> path;
	@Expose
	@SerializedName("introduction")
	private String introduction;
	@Expose
	@SerializedName("address")
	private String address;
	@Expose
	@SerializedName("phone")
	private String phone;
	@Expose
	@SerializedName("representativeName")
	private String representativeName;
	@Expose
	@SerializedName("province")
	private ShengFenModel province;
	@Expose
	@SerializedName("city")
	private CitisModel city;
	@Expose
	@SerializedName("area")
	private QuXianModel area;
	/**
	 * longitude and latitude are doubles while kms below is a float, so kms carries fewer
	 * significant digits than the coordinates.
	 */
	@Expose
	@SerializedName("longitude")
	private double longitude;
	@Expose
	@SerializedName("latitude")
	private double latitude;
	@Expose
	@SerializedName("kms")
	private float kms;
	@Expose
	@SerializedName("commentNum")
	private int commentNum;
	@Expose
	@SerializedName("accessCount")
	private int accessCount;
	/**
	 * Plain int, so a missing joined key reads as 0 and cannot be told apart from an explicit 0.
	 */
	@Expose
	@SerializedName("joined")
	private int joined;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getWebsiteName() {
		return websiteName;
	}

	public String getPicture() {
		return picture;
	}

	public String getPicture1() {
		return picture1;
	}

	public List<String> getPath() {
		return path;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	public String getRepresentativeName() {
		return representativeName;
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

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public float getKms() {
		return kms;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public int getAccessCount() {
		return accessCount;
	}

	public int getJoined() {
		return joined;
	}
}
