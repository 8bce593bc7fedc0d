/*
 * Holds a device string with both a getter and a setter, mapped to the JSON key device so it can
 * be written as well as parsed.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AndroidSystemInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("device")
	private String device;

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}
}
