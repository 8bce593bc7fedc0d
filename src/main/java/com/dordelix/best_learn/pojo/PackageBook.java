/*
 * Pairs an int limit with the list of BookType entries sent under bookTypes; the list is null if
 * the key is absent and is returned without copying.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PackageBook implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("limit")
	private int limit;
	@Expose
	@SerializedName("bookTypes")
	private List<BookType> bookTypes;

	public int getLimit() {
		return limit;
	}

	public List<BookType> getBookTypes() {
		return bookTypes;
	}
}
