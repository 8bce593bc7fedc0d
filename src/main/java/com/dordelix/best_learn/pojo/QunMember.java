/*
 * Represents a member record with uid, username, password, nickname, petName, phone, rolecode,
 * gradeid and status, each mapped one to one from a JSON key. nickname, phone and gradeid have
 * setters so callers can edit them after parsing; the rest stay as parsed.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QunMember implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("uid")
	private int uid;
	@Expose
	@SerializedName("username")
	private String username;
	@Expose
	@SerializedName("password")
	private String password;
	@Expose
	@SerializedName("nickname")
	private String nickname;
	@Expose
	@SerializedName("petName")
	private String petName;
	@Expose
	@SerializedName("phone")
	private String phone;
	/**
	 * rolecode is kept as a string, so role checks compare text.
	 */
	@Expose
	@SerializedName("rolecode")
	private String rolecode;
	@Expose
	@SerializedName("gradeid")
	private int gradeid;
	/**
	 * Plain int, so absent status and gradeid keys both read as 0.
	 */
	@Expose
	@SerializedName("status")
	private int status;

	public int getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPetName() {
		return petName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getRolecode() {
		return rolecode;
	}

	public int getGradeid() {
		return gradeid;
	}

	public void setGradeid(int gradeid) {
		this.gradeid = gradeid;
	}

	public int getStatus() {
		return status;
	}
}
