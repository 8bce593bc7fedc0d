/*
 * Groups an organization's websiteName, picture and orgJump int with the list of TrainLessonTemp
 * entries nested under trainLessonTempList in the same JSON object.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrgTemp implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("websiteName")
	private String websiteName;
	@Expose
	@SerializedName("picture")
	private String picture;
	@Expose
	@SerializedName("orgJump")
	private int orgJump;
	/**
	 * Null when the key is absent; the getter hands out this same list, so edits by callers change
	 * the object's state.
	 */
	@Expose
	@SerializedName("trainLessonTempList")
	private List<TrainLessonTemp> trainLessonTempList;

	public String getWebsiteName() {
		return websiteName;
	}

	public String getPicture() {
		return picture;
	}

	public int getOrgJump() {
		return orgJump;
	}

	public List<TrainLessonTemp> getTrainLessonTempList() {
		return trainLessonTempList;
	}
}
