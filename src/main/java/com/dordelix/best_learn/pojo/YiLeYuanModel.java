/*
 * Holds a name, an img string and an int imgRes, each taken from the JSON key of the same name;
 * there are getters only, and imgRes reads 0 when absent.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class YiLeYuanModel implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("name")
	private String name;
	@Expose
	@SerializedName("img")
	private String img;
	@Expose
	@SerializedName("imgRes")
	private int imgRes;

	public String getName() {
		return name;
	}

	public String getImg() {
		return img;
	}

	public int getImgRes() {
		return imgRes;
	}
}
