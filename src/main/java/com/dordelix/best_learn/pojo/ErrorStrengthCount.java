/*
 * Holds an error count for one paper, identified by paperId, with its title and a uniqueKey
 * string. These map to camelCase JSON keys through Gson annotations.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ErrorStrengthCount {
	@Expose
	@SerializedName("paperId")
	private int paperId;
	/**
	 * errorNum is a primitive int with default 0. A missing key therefore reads as zero errors,
	 * not as an absent value.
	 */
	@Expose
	@SerializedName("errorNum")
	private int errorNum;
	@Expose
	@SerializedName("title")
	private String title;
	@Expose
	@SerializedName("uniqueKey")
	private String uniqueKey;
	public int getPaperId() {
		return paperId;
	}
	public void setPaperId(int paperId) {
		this.paperId = paperId;
	}
	public int getErrorNum() {
		return errorNum;
	}
	public void setErrorNum(int errorNum) {
		this.errorNum = errorNum;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getUniqueKey() {
		return uniqueKey;
	}
	public void setUniqueKey(String uniqueKey) {
		this.uniqueKey = uniqueKey;
	}
	
	
}
