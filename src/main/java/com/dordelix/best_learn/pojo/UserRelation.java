/*
 * Gson-mapped record with an id, name, address, an int state code and the expressCompany and
 * expressNumber strings, exposed through getters only. Nothing here interprets state, and absent
 * keys leave 0 or null.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserRelation implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("id")
	private int id;
	@Expose
	@SerializedName("name")
	private String name;
	@Expose
	@SerializedName("address")
	private String address;
	@Expose
	@SerializedName("state")
	private int state;
	@Expose
	@SerializedName("expressCompany")
	private String expressCompany;
	@Expose
	@SerializedName("expressNumber")
	private String expressNumber;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public int getState() {
		return state;
	}

	public String getExpressCompany() {
		return expressCompany;
	}

	public String getExpressNumber() {
		return expressNumber;
	}
}
