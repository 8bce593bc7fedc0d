/*
 * Wraps a single orgMsg string from JSON; its name matches android.app.Activity, so imports decide
 * which class a caller gets.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Activity implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("orgMsg")
	private String orgMsg;

	public String getOrgMsg() {
		return orgMsg;
	}
}
