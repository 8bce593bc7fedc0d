/*
 * Holds one lesson as Gson decodes it from JSON: each @Expose field takes the key named in its
 * @SerializedName, and organizationInfo and setCourseComments are decoded into their own types.
 * Only id, price and coins have setters, so they are the only values the app can change after
 * decoding. Every other field keeps what the JSON gave, or the Java default (0, 0.0, null) when
 * its key is absent. Being Serializable, an instance can go into an Intent extra or Bundle, but
 * only if its nested objects are Serializable too.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class TrainLesson implements Serializable {
	/**
	 * Fixed at 1 so serialized instances stay readable after compatible field changes; change it
	 * only to reject old serialized data.
	 */
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("id")
	private int id;
	@Expose
	@SerializedName("name")
	private String name;
	@Expose
	@SerializedName("description")
	private String description;
	@Expose
	@SerializedName("knowledgeName")
	private String knowledgeName;
	@Expose
	@SerializedName("address")
	private String address;
	@Expose
	@SerializedName("classroom")
	private String classroom;
	@Expose
	@SerializedName("startTime")
	private String startTime;
	@Expose
	@SerializedName("type")
	private int type;
	@Expose
	@SerializedName("categoryType")
	private int categoryType;
	@Expose
	@SerializedName("price")
	private float price;
	@Expose
	@SerializedName("showPrice")
	private float showPrice;
	@Expose
	@SerializedName("coins")
	private int coins;
	@Expose
	@SerializedName("oid")
	private int oid;
	@Expose
	@SerializedName("parameter")
	private int parameter;
	@Expose
	@SerializedName("courseCount")
	private int courseCount;
	@Expose
	@SerializedName("currentCount")
	private int currentCount;
	@Expose
	@SerializedName("enrollCount")
	private int enrollCount;
	@Expose
	@SerializedName("accessCount")
	private int accessCount;
	@Expose
	@SerializedName("commentNum")
	private int commentNum;
	@Expose
	@SerializedName("isComment")
	private int isComment;
	@Expose
	@SerializedName("isUsed")
	private int isUsed;
	@Expose
	@SerializedName("verifyCode")
	private String verifyCode;
	@Expose
	@SerializedName("record")
	private int record;
	/**
	 * Null rather than an empty list when the JSON has no paths key; the same holds for every
	 * list, map and object field here.
	 */
	@Expose
	@SerializedName("paths")
	private List<String> paths;
	/**
	 * Any JSON object is kept as a map; Gson picks the value types itself, and plain numbers come
	 * back as Double, so readers must cast with care.
	 */
	@Expose
	@SerializedName("extras")
	private Map<String,Object> extras;
	@Expose
	@SerializedName("organizationInfo")
	private OrganizationInfo organizationInfo;
	@Expose
	@SerializedName("setCourseComments")
	private List<SetCourseComment> setCourseComments;

	public int getId() {
		return id;
	}

	/**
	 * With setPrice and setCoins, one of only three setters; changes here are not sent anywhere by
	 * this class.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getKnowledgeName() {
		return knowledgeName;
	}

	public String getAddress() {
		return address;
	}

	public String getClassroom() {
		return classroom;
	}

	public String getStartTime() {
		return startTime;
	}

	public int getType() {
		return type;
	}

	public int getCategoryType() {
		return categoryType;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public float getShowPrice() {
		return showPrice;
	}

	public int getCoins() {
		return coins;
	}

	public void setCoins(int coins) {
		this.coins = coins;
	}

	public int getOid() {
		return oid;
	}

	public int getParameter() {
		return parameter;
	}

	public int getCourseCount() {
		return courseCount;
	}

	public int getCurrentCount() {
		return currentCount;
	}

	public int getEnrollCount() {
		return enrollCount;
	}

	public int getAccessCount() {
		return accessCount;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public int getIsComment() {
		return isComment;
	}

	public int getIsUsed() {
		return isUsed;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public int getRecord() {
		return record;
	}

	public List<String> getPaths() {
		return paths;
	}

	public Map<String,Object> getExtras() {
		return extras;
	}

	public OrganizationInfo getOrganizationInfo() {
		return organizationInfo;
	}

	public List<SetCourseComment> getSetCourseComments() {
		return setCourseComments;
	}
}
