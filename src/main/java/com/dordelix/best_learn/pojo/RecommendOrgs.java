/*
 * Groups three Gson-mapped lists from one response: errorKnowledges strings, favouriteFuns strings
 * and OrganizationInfo entries.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecommendOrgs {
	@Expose
	@SerializedName("errorKnowledges")
	private List<String> errorKnowledges;
	@Expose
	@SerializedName("favouriteFuns")
	private List<String> favouriteFuns;
	public List<String> getErrorKnowledges() {
		return errorKnowledges;
	}
	public void setErrorKnowledges(List<String> errorKnowledges) {
		this.errorKnowledges = errorKnowledges;
	}
	public List<String> getFavouriteFuns() {
		return favouriteFuns;
	}
	public void setFavouriteFuns(List<String> favouriteFuns) {
		this.favouriteFuns = favouriteFuns;
	}
	public List<OrganizationInfo> getOrgs() {
		return orgs;
	}
	public void setOrgs(List<OrganizationInfo> orgs) {
		this.orgs = orgs;
	}
	/**
	 * Declared after its accessors; like the other lists it stays null when its key is missing,
	 * and the getters return the stored list, not a copy.
	 */
	@Expose
	@SerializedName("orgs")
	private List<OrganizationInfo> orgs;
}
