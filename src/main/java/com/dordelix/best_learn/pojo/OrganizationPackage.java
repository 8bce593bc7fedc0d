/*
 * Holds one row of package pricing for an organization as a Gson-mapped, Serializable value: two
 * float prices, a row id and a nested OrganizationInfo. Each field uses a JSON key equal to its
 * own name, and the accessors read or replace fields with no checks.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrganizationPackage  implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("settlementPrice")
	private float settlementPrice;
	@Expose
	@SerializedName("priceRate")
	private float priceRate;
	public float getSettlementPrice() {
		return settlementPrice;
	}
	public void setSettlementPrice(float settlementPrice) {
		this.settlementPrice = settlementPrice;
	}
	public int getRowId() {
		return rowId;
	}
	public void setRowId(int rowId) {
		this.rowId = rowId;
	}
	/**
	 * Declared after its accessors, which Java allows; when the rowId key is missing the field
	 * keeps its default of 0.
	 */
	@Expose
	@SerializedName("rowId")
	private int rowId;
	@Expose
	@SerializedName("organizationInfo")
	private OrganizationInfo organizationInfo;
	/**
	 * @return the organizationInfo
	 */
	public OrganizationInfo getOrganizationInfo() {
		return organizationInfo;
	}
	/**
	 * @param organizationInfo the organizationInfo to set
	 */
	public void setOrganizationInfo(OrganizationInfo organizationInfo) {
		this.organizationInfo = organizationInfo;
	}
	/**
	 * @return the priceRate
	 */
	public float getPriceRate() {
		return priceRate;
	}
	/**
	 * @param priceRate the priceRate to set
	 */
	public void setPriceRate(float priceRate) {
		this.priceRate = priceRate;
	}
}
