/*
 * Holds statistics for one element: its id, its text and a list of ElementStatisticsCount entries
 * that Gson builds from the elementCount array. Getters and setters store and return values
 * unchanged.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ThreeGoodElementStatistics implements Serializable{
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("elementId")
	private int elementId;
	/**
	 * The elementCount key holds an array, not a number, so a scalar field type here would make
	 * Gson fail on it. The getter hands out the stored list itself, so edits made by callers show
	 * up in this object.
	 */
	@Expose
	@SerializedName("elementCount")
	private List<ElementStatisticsCount> elementCount;
	@Expose
	@SerializedName("element")
	private String element;
	
	public int getElementId() {
		return elementId;
	}

	public void setElementId(int elementId) {
		this.elementId = elementId;
	}

	public List<ElementStatisticsCount> getElementCount() {
		return elementCount;
	}

	public void setElementCount(List<ElementStatisticsCount> elementCount) {
		this.elementCount = elementCount;
	}

	public String getElement() {
		return element;
	}

	public void setElement(String element) {
		this.element = element;
	}
}
