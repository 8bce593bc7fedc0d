/*
 * Groups one homework assignment with its annotation and its answer, plus a type code and a
 * nickname, as Gson reads them from JSON. Nothing here relates the three parts to one another.
 * Each is an independent reference that is null when its key is absent.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ArrangeHomeWorkDatil implements Serializable  {

	private static final long serialVersionUID = 1L;
	/**
	 * Primitive int, so a missing type key reads as 0 and cannot be told apart from an explicit 0.
	 */
	@SerializedName("type")
	@Expose
	private int type;

	@SerializedName("petname")
	@Expose
	private String petname;
	/**
	 * Despite the plural key, this holds a single ArrangeHomeWork, so the JSON value must be an
	 * object. If it is an array, Gson fails to parse it.
	 */
	@SerializedName("arrangeHomeWorks")
	@Expose
	private ArrangeHomeWork arrangeHomeWorks;
	
	@SerializedName("arrangeHomeworkPostils")
	@Expose
	private ArrangeHomeworkPostil arrangeHomeworkPostils;
	
	@SerializedName("arrangeHomeWorkAnswer")
	@Expose
	private ArrangeHomeWorkAnswer arrangeHomeWorkAnswer;

	public String getPetname() {
		return petname;
	}

	public void setPetname(String petname) {
		this.petname = petname;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}


	public ArrangeHomeWork getArrangeHomeWorks() {
		return arrangeHomeWorks;
	}

	public void setArrangeHomeWorks(ArrangeHomeWork arrangeHomeWorks) {
		this.arrangeHomeWorks = arrangeHomeWorks;
	}

	public ArrangeHomeworkPostil getArrangeHomeworkPostils() {
		return arrangeHomeworkPostils;
	}

	public void setArrangeHomeworkPostils(
			ArrangeHomeworkPostil arrangeHomeworkPostils) {
		this.arrangeHomeworkPostils = arrangeHomeworkPostils;
	}

	public ArrangeHomeWorkAnswer getArrangeHomeWorkAnswer() {
		return arrangeHomeWorkAnswer;
	}

	public void setArrangeHomeWorkAnswer(ArrangeHomeWorkAnswer arrangeHomeWorkAnswer) {
		this.arrangeHomeWorkAnswer = arrangeHomeWorkAnswer;
	}
}
