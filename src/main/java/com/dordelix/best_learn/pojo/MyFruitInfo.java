/*
 * Write-only payload: uid, type and flowers are set by callers and have no getters, so their
 * values are read back only by serializing the object, for example with Gson.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyFruitInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("uid")
	private int uid;
	@Expose
	@SerializedName("type")
	private int type;
	@Expose
	@SerializedName("flowers")
	private float flowers;

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setFlowers(float flowers) {
		this.flowers = flowers;
	}
}
