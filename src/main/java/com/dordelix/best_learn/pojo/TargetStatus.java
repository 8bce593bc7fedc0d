/*
 * Holds two counters, finished and notFinished, parsed from JSON and printable through toString.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TargetStatus implements Serializable{
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("finished")
	private int finished;
	@Expose
	@SerializedName("notFinished")
	private int notFinished;
	public int getNotFinished() {
		return notFinished;
	}
	public void setNotFinished(int notFinished) {
		this.notFinished = notFinished;
	}
	public int getFinished() {
		return finished;
	}
	public void setFinished(int finished) {
		this.finished = finished;
	}
	/**
	 * Prints notFinished before finished; for example, finished 3 and notFinished 2 give
	 * TargetStatus [notFinished=2, finished=3].
	 */
	@Override
	public String toString() {
		return "TargetStatus [notFinished=" + notFinished + ", finished="
				+ finished + "]";
	}
	
}
