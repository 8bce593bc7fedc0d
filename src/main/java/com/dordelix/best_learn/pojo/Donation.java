/*
 * Holds one float amount parsed from the JSON key amount; it is 0 when the key is absent.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Donation implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("amount")
	private float amount;

	public float getAmount() {
		return amount;
	}
}
