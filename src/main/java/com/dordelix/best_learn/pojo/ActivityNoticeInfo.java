/*
 * Gson-mapped holder for two integer JSON keys, id and uid, with no accessors of its own.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActivityNoticeInfo implements Serializable {
	@SerializedName("id")
	@Expose
	private int id;
	@SerializedName("uid")
	@Expose
	private int uid;
}
