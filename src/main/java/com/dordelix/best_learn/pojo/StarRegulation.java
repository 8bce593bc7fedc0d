/*
 * Serializable holder for one rule text and its id, read from the JSON keys id and starRegulation,
 * with getters and setters only.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StarRegulation implements Serializable{
	/**
	 * The explicit version id keeps Java-serialized copies readable as long as field changes stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("id")
	private int id;
	@Expose
	@SerializedName("starRegulation")
	private String starRegulation;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getStarRegulation() {
		return starRegulation;
	}
	public void setStarRegulation(String starRegulation) {
		this.starRegulation = starRegulation;
	}
}
