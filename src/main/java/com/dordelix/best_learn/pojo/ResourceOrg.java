/*
 * Holds a list of OrgClasses and a float minKms as a Gson-mapped Serializable value, and orders
 * instances by minKms, smallest first.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResourceOrg implements Serializable,Comparable<ResourceOrg> {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("minKms")
	private float minKms;
	@Expose
	@SerializedName("ocs")
	private List<OrgClasses> ocs;

	public List<OrgClasses> getOcs() {
		return ocs;
	}

	public void setOcs(List<OrgClasses> ocs) {
		this.ocs = ocs;
	}

	/**
	 * @return the minKms
	 */
	public float getMinKms() {
		return minKms;
	}

	/**
	 * @param minKms
	 *            the minKms to set
	 */
	public void setMinKms(float minKms) {
		this.minKms = minKms;
	}
	/**
	 * 1.2 against 3.5 gives -1 and equal values give 0; if either value is NaN both tests fail, so
	 * the result is also 0.
	 */
	@Override
	public int compareTo(ResourceOrg another) {
		return this.getMinKms()>another.getMinKms()? 1 : this.getMinKms()<another.getMinKms()? -1 : 0;
	}

}
