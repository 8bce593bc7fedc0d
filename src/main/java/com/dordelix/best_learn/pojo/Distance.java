/*
 * Gson model with an int distance and a separate distanceText string; the two come from different
 * keys, and nothing here keeps them in step.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Distance implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("distance")
	private int distance;
	@Expose
	@SerializedName("distanceText")
	private String distanceText;

	public int getDistance() {
		return distance;
	}

	public String getDistanceText() {
		return distanceText;
	}
}
