/*
 * Bundles an int limit with two nested lists from the same JSON object, the TrainLesson entries
 * under lessons and the ProductCategory entries under productCategorys; each list stays null when
 * its key is missing.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PackageLesson implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("limit")
	private int limit;
	@Expose
	@SerializedName("lessons")
	private List<TrainLesson> lessons;
	@Expose
	@SerializedName("productCategorys")
	private List<ProductCategory> productCategorys;

	public int getLimit() {
		return limit;
	}

	public List<TrainLesson> getLessons() {
		return lessons;
	}

	public List<ProductCategory> getProductCategorys() {
		return productCategorys;
	}
}
