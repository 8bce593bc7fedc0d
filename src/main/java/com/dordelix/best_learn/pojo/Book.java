/*
 * Gson model of a book with price data, counters, picture fields and a nested ReadInspiration. num
 * is the only field with a setter, so it is the one value code can change after parsing; the rest
 * are read-only.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Book implements Serializable {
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
	@SerializedName("tips")
	private String tips;
	@Expose
	@SerializedName("grade")
	private int grade;
	/**
	 * price and discountPrice are parsed as floats and stay 0 when their keys are absent.
	 */
	@Expose
	@SerializedName("price")
	private float price;
	@Expose
	@SerializedName("discountPrice")
	private float discountPrice;
	@Expose
	@SerializedName("num")
	private int num;
	@Expose
	@SerializedName("buyAmount")
	private int buyAmount;
	@Expose
	@SerializedName("enrollCount")
	private int enrollCount;
	/**
	 * pictures is a single string while paths is a list; each comes from its own JSON key.
	 */
	@Expose
	@SerializedName("pictures")
	private String pictures;
	@Expose
	@SerializedName("paths")
	private List<String> paths;
	/**
	 * readInspiration is a nested JSON object, null when absent.
	 */
	@Expose
	@SerializedName("readInspiration")
	private ReadInspiration readInspiration;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getTips() {
		return tips;
	}

	public int getGrade() {
		return grade;
	}

	public float getPrice() {
		return price;
	}

	public float getDiscountPrice() {
		return discountPrice;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public int getBuyAmount() {
		return buyAmount;
	}

	public int getEnrollCount() {
		return enrollCount;
	}

	public String getPictures() {
		return pictures;
	}

	public List<String> getPaths() {
		return paths;
	}

	public ReadInspiration getReadInspiration() {
		return readInspiration;
	}
}
