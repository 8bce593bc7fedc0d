/*
 * Groups dynamic evaluations into three lists, habit, result and attainment, each filled by Gson
 * from its own JSON key.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DynamicEvaluationDetial {
	
	@Expose
	@SerializedName("habit")
	private List<DynamicEvaluation> habit;	//习惯评价动态
	
	@Expose
	@SerializedName("result")
	private List<DynamicEvaluation> result;	//效果评价动态
	
	@Expose
	@SerializedName("attainment")
	private List<DynamicEvaluation> attainment;	//收获评价动态

	/**
	 * Returns the stored list itself, or null when the JSON had no habit key; the other two
	 * getters act the same way.
	 */
	public List<DynamicEvaluation> getHabit() {
		return habit;
	}

	public void setHabit(List<DynamicEvaluation> habit) {
		this.habit = habit;
	}

	public List<DynamicEvaluation> getResult() {
		return result;
	}

	public void setResult(List<DynamicEvaluation> result) {
		this.result = result;
	}

	public List<DynamicEvaluation> getAttainment() {
		return attainment;
	}

	public void setAttainment(List<DynamicEvaluation> attainment) {
		this.attainment = attainment;
	}
	
}
