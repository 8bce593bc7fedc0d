/*
 * Models a product category with id, categoryName and picture, and nests its own type under
 * smallCategory, so categories form a tree as deep as the JSON goes.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProductCategory implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("id")
	private int id;
	@Expose
	@SerializedName("categoryName")
	private String categoryName;
	@Expose
	@SerializedName("picture")
	private String picture;
	@Expose
	@SerializedName("smallCategory")
	private List<ProductCategory> smallCategory;
	/**
	 * Course packages belonging to this category; like smallCategory, it is null rather than empty
	 * when the key is absent.
	 */
	@Expose
	@SerializedName("cpList")
	private List<CoursePackage> cpList;

	public int getId() {
		return id;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getPicture() {
		return picture;
	}

	public List<ProductCategory> getSmallCategory() {
		return smallCategory;
	}

	public List<CoursePackage> getCpList() {
		return cpList;
	}
}
