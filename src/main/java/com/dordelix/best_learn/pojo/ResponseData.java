/*
 * Wraps one BasicData value, which is null until setData runs.
 */
package com.dordelix.best_learn.pojo;

public class ResponseData {
	private BasicData data;

	public BasicData getData() {
		return data;
	}

	public void setData(BasicData data) {
		this.data = data;
	}

}
