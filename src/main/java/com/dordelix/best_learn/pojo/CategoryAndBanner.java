/*
 * Gson model bundling three lists parsed from one JSON object: ads as Advertisement items, plus
 * two ProductCategory lists under categories and commonCategories.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CategoryAndBanner implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("ads")
	private List<Advertisement> ads;
	@Expose
	@SerializedName("categories")
	private List<ProductCategory> categories;
	/**
	 * Uses the same element type as categories but reads a separate key.
	 */
	@Expose
	@SerializedName("commonCategories")
	private List<ProductCategory> commonCategories;

	public List<Advertisement> getAds() {
		return ads;
	}

	public List<ProductCategory> getCategories() {
		return categories;
	}

	public List<ProductCategory> getCommonCategories() {
		return commonCategories;
	}
}
