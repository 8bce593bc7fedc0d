/*
 * Carries two strings, one for the child side and one for the parent side, plus an integer role
 * code. Gson maps each under the key its field is named after.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 
 * 用户远程桌面
 * 
 *
 */
public class UserMobileBytesInfo {

	@Expose(serialize = true, deserialize = true)
	@SerializedName("childBytes")
	private String childBytes;// 机构点 教师或学生端
	@Expose(serialize = true, deserialize = true)
	@SerializedName("parentBytes")
	private String parentBytes;// 家长端 路线
	/**
	 * A missing role key leaves 0, which the listed codes read as student, so an absent value
	 * looks the same as a real 0.
	 */
	@Expose(serialize = true, deserialize = true)
	@SerializedName("role")
	private int role; // 0：学生  1：老师 2：园长  3：总园长
	
	public String getParentBytes() {
		return parentBytes;
	}
	public void setParentBytes(String parentBytes) {
		this.parentBytes = parentBytes;
	}
	public String getChildBytes() {
		return childBytes;
	}
	public void setChildBytes(String childBytes) {
		this.childBytes = childBytes;
	}
	public int getRole() {
		return role;
	}
	public void setRole(int role) {
		this.role = role;
	}
}
