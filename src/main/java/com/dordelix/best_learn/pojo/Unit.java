/*
 * Wraps a single JSON field, unit_name, read only; the Java field and getter keep the key's
 * snake_case spelling.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Unit implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("unit_name")
	private String unit_name;

	public String getUnit_name() {
		return unit_name;
	}
}
