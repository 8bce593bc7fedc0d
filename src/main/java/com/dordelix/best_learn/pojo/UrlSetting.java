/*
 * Gson-mapped id with an addrName and an addrUrl, read only after decoding; both strings stay null
 * when the JSON lacks them.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UrlSetting implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("id")
	private int id;
	@Expose
	@SerializedName("addrName")
	private String addrName;
	@Expose
	@SerializedName("addrUrl")
	private String addrUrl;

	public int getId() {
		return id;
	}

	public String getAddrName() {
		return addrName;
	}

	public String getAddrUrl() {
		return addrUrl;
	}
}
