/*
 * Gson-mapped summary of a lesson with its price, kms, enroll count, pictures list, video image
 * and website name, read only through getters. Missing JSON keys leave the fields at 0, 0.0 or
 * null, and pictures is null rather than empty when absent.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TrainLessonHistory implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("id")
	private int id;
	@Expose
	@SerializedName("name")
	private String name;
	@Expose
	@SerializedName("price")
	private float price;
	@Expose
	@SerializedName("kms")
	private float kms;
	@Expose
	@SerializedName("enrollCount")
	private int enrollCount;
	@Expose
	@SerializedName("pictures")
	private List<String> pictures;
	@Expose
	@SerializedName("videoImg")
	private String videoImg;
	@Expose
	@SerializedName("websiteName")
	private String websiteName;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public float getPrice() {
		return price;
	}

	public float getKms() {
		return kms;
	}

	public int getEnrollCount() {
		return enrollCount;
	}

	public List<String> getPictures() {
		return pictures;
	}

	public String getVideoImg() {
		return videoImg;
	}

	public String getWebsiteName() {
		return websiteName;
	}
}
