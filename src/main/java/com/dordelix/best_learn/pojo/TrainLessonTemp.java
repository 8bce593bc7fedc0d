/*
 * Gson-mapped lesson entry with an id, a name, the int codes type and jump, an enrollId and the
 * counts courseCount and recordCount. It has getters only, so every value comes from the decoded
 * JSON, and absent keys read as 0 or null.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TrainLessonTemp implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("id")
	private int id;
	@Expose
	@SerializedName("name")
	private String name;
	@Expose
	@SerializedName("type")
	private int type;
	@Expose
	@SerializedName("jump")
	private int jump;
	@Expose
	@SerializedName("enrollId")
	private int enrollId;
	@Expose
	@SerializedName("courseCount")
	private int courseCount;
	@Expose
	@SerializedName("recordCount")
	private int recordCount;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public int getJump() {
		return jump;
	}

	public int getEnrollId() {
		return enrollId;
	}

	public int getCourseCount() {
		return courseCount;
	}

	public int getRecordCount() {
		return recordCount;
	}
}
