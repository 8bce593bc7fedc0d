/*
 * Gson-mapped record holding an id and a context string, plus a public isChecked flag.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TimeMachine implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("id")
	private int id;
	@Expose
	@SerializedName("context")
	private String context;
	public boolean isChecked;

	public int getId() {
		return id;
	}

	public String getContext() {
		return context;
	}
}
