/*
 * Holds one coin exchange record: an id, the number of coins changed, a creation time string and a
 * video name. These map to JSON through Gson annotations.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The serial warning is suppressed and no serialVersionUID is declared. Java serialization
 * therefore computes one from the class structure, and adding or changing members changes that
 * value.
 */
@SuppressWarnings("serial")
public class ExchangeCoinsRecord implements Serializable{

	@Expose
	@SerializedName("id")
	private int id;
	@Expose
	@SerializedName("changeCoins")
	private int changeCoins;
	@Expose
	@SerializedName("createTime")
	private String createTime;
	@Expose
	@SerializedName("videoName")
	private String videoName;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getChangeCoins() {
		return changeCoins;
	}
	public String getVideoName() {
		return videoName;
	}
	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}
	public void setChangeCoins(int changeCoins) {
		this.changeCoins = changeCoins;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	
	
}
