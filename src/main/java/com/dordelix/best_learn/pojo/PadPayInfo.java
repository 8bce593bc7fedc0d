/*
 * Bundles two lists that Gson reads from JSON: product properties and organization joins.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PadPayInfo  implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The JSON key is spelled propertties, and the key must keep that spelling to match incoming
	 * data.
	 */
	@Expose
	@SerializedName("propertties")
	private List<ProductProperty> propertties;
	/**
	 * Null when its key is absent; the getter returns the stored list itself, so changes made
	 * through it alter this object.
	 */
	@Expose
	@SerializedName("organizations")
	private List<OrganizationJoin> organizations;
	/**
	 * @return the organizations
	 */
	public List<OrganizationJoin> getOrganizations() {
		return organizations;
	}
	/**
	 * @param organizations
	 *            the organizations to set
	 */
	public void setOrganizations(List<OrganizationJoin> organizations) {
		this.organizations = organizations;
	}
	/**
	 * @return the propertties
	 */
	public List<ProductProperty> getPropertties() {
		return propertties;
	}
	/**
	 * @param propertties the propertties to set
	 */
	public void setPropertties(List<ProductProperty> propertties) {
		this.propertties = propertties;
	}
	
}
