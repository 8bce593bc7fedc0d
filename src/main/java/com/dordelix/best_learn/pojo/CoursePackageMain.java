/*
 * Bundles paged books, paged PackageJoin entries, a list of product categories, a list of picture
 * paths and an int join flag, each mapped to its JSON key by Gson's annotations, with plain
 * accessors and no logic.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** 课堂明细 */
public class CoursePackageMain implements Serializable {
	
	/** 书籍 */
	@Expose
	@SerializedName("books")
	private PageBean<Book> books;
	
	/**
	 * Wrapped in PageBean like books, and set separately from it.
	 */
	@Expose
	@SerializedName("trainLessons")
	private PageBean<PackageJoin> trainLessons;
	
	@Expose
	@SerializedName("categorys")
	private List<ProductCategory> categorys;
	
	@Expose
	@SerializedName("pictures")
	private List<String> pictures;
	
	/**
	 * A plain int, so a JSON object without isJoinPackage reads as 0; this class gives its values
	 * no meaning.
	 */
	@Expose
	@SerializedName("isJoinPackage")
	private int isJoinPackage;
	
	public int getIsJoinPackage() {
		return isJoinPackage;
	}

	public void setIsJoinPackage(int isJoinPackage) {
		this.isJoinPackage = isJoinPackage;
	}
	
	public PageBean<Book> getBooks() {
		return books;
	}

	public void setBooks(PageBean<Book> books) {
		this.books = books;
	}
	
	public List<String> getPictures() {
		return pictures;
	}
	
	public void setPictures(List<String> pictures) {
		this.pictures = pictures;
	}

	public List<ProductCategory> getCategorys() {
		return categorys;
	}

	public void setCategorys(List<ProductCategory> categorys) {
		this.categorys = categorys;
	}

	public PageBean<PackageJoin> getTrainLessons() {
		return trainLessons;
	}

	public void setTrainLessons(PageBean<PackageJoin> trainLessons) {
		this.trainLessons = trainLessons;
	}

}
