/*
 * Holds one selection record exchanged as JSON through Gson. It carries integer ids and selection
 * values for the record and for its par_ pair, a creation time kept as an unparsed string, and a
 * nested EvaluationHistory object. Every field carries @SerializedName, so the JSON keys are
 * exactly the texts in the annotations.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DynamicEvaluationSelection {

	@Expose
	@SerializedName("id")
	private int id;
	@Expose
	@SerializedName("uid")
	private int uid;
	@Expose
	@SerializedName("selection")
	private int selection;
	@Expose
	@SerializedName("par_uid")
	private int par_uid;
	@Expose
	@SerializedName("par_selection")
	private int par_selection;
	@Expose
	@SerializedName("evaluationId")
	private int evaluationId;
	/**
	 * createTime is stored as the raw string from the JSON. Nothing here parses or validates it,
	 * so any format the server sends passes through unchanged.
	 */
	@Expose
	@SerializedName("createTime")
	private String createTime;
	@Expose
	@SerializedName("evaluationHistory")
	private EvaluationHistory evaluationHistory;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getUid() {
		return uid;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public int getSelection() {
		return selection;
	}
	public void setSelection(int selection) {
		this.selection = selection;
	}
	public int getPar_uid() {
		return par_uid;
	}
	public void setPar_uid(int parUid) {
		par_uid = parUid;
	}
	public int getPar_selection() {
		return par_selection;
	}
	public void setPar_selection(int parSelection) {
		par_selection = parSelection;
	}
	public int getEvaluationId() {
		return evaluationId;
	}
	public void setEvaluationId(int evaluationId) {
		this.evaluationId = evaluationId;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public EvaluationHistory getEvaluationHistory() {
		return evaluationHistory;
	}
	public void setEvaluationHistory(EvaluationHistory evaluationHistory) {
		this.evaluationHistory = evaluationHistory;
	}
	
	
}
