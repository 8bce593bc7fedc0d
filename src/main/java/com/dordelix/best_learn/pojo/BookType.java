/*
 * Read-only Gson model pairing an int id with a typeName string.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BookType implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("id")
	private int id;
	/**
	 * typeName is null when the key is absent.
	 */
	@Expose
	@SerializedName("typeName")
	private String typeName;

	public int getId() {
		return id;
	}

	public String getTypeName() {
		return typeName;
	}
}
