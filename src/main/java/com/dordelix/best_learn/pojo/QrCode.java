/*
 * Wraps one picture string taken from the JSON key picture, exposed through a getter only.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QrCode implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("picture")
	private String picture;

	public String getPicture() {
		return picture;
	}
}
