/*
 * Models one exchange record between two users, read by Gson. It names the user who added it and
 * the user it is exchanged with, each by uid and nickname, and a supervisor by uid and name. It
 * also holds a flower amount, a creation time string and several int flags. Recorded media comes
 * both as the raw audioPhotoFiles string and as a FileBean object. All fields are plain data: no
 * accessor checks or links values, so any consistency between uids, nicknames and flags depends on
 * whoever fills the object.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 小大人多交换  --  大人们大目标
 *
 */
public class MyBigTargers implements Serializable{

	/**
	 * Pins the serialization version so stored or passed instances stay compatible while fields
	 * are unchanged.
	 */
	private static final long serialVersionUID = 6523904703233596934L;
	@Expose
	@SerializedName("id")
	private int id;
	/**
	 * add_uid and exchange_uid are separate ints, and nothing here stops both from being equal.
	 */
	@Expose
	@SerializedName("add_uid")
	private int add_uid;
	@Expose
	@SerializedName("add_nickname")
	private String add_nickname;
	@Expose
	@SerializedName("exchange_uid")
	private int exchange_uid;
	@Expose
	@SerializedName("exchange_desc")
	private String exchange_desc;
	@Expose
	@SerializedName("exchange_name")
	private String exchange_name;
	@Expose
	@SerializedName("exchange_nickname")
	private String exchange_nickname;
	/**
	 * Kept as the raw server string and never parsed here, so any date handling happens elsewhere.
	 */
	@Expose
	@SerializedName("create_time")
	private String create_time;
	/**
	 * Is a float; when the key is missing it defaults to 0.
	 */
	@Expose
	@SerializedName("flowers")
	private float flowers;
	/**
	 * status, isDef, executeConfirm and supervisorConfirm are raw ints; this class gives no
	 * meaning to their values and does not check their range.
	 */
	@Expose
	@SerializedName("status")
	private int status;
	@Expose
	@SerializedName("isDef")
	private int isDef;
	@Expose
	@SerializedName("executeConfirm")
	private int executeConfirm;
	//监督人ID
	@Expose
	@SerializedName("supervisorUid")
	private int supervisorUid;
	//监督人昵称
	@Expose
	@SerializedName("supervisorName")
	private String supervisorName;
	@Expose
	@SerializedName("supervisorConfirm")
	private int supervisorConfirm;
	/**
	 * Holds the file reference string as sent; the matching FileBean below is filled on its own
	 * and may be null even when this string is set.
	 */
	@Expose
	@SerializedName("audioPhotoFiles")
	private String audioPhotoFiles;
	/**
	 * Is package-private and not transient, so Java serialization writes it too; a non-null
	 * FileBean must then be Serializable or serialization fails.
	 */
	@Expose
	@SerializedName("fileBean")
	FileBean fileBean;
	
	public FileBean getFileBean() {
		return fileBean;
	}
	public void setFileBean(FileBean fileBean) {
		this.fileBean = fileBean;
	}
	public int getIsDef() {
		return isDef;
	}
	public void setIsDef(int isDef) {
		this.isDef = isDef;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getExchange_name() {
		return exchange_name;
	}
	public void setExchange_name(String exchange_name) {
		this.exchange_name = exchange_name;
	}
	public String getExchange_desc() {
		return exchange_desc;
	}
	public void setExchange_desc(String exchange_desc) {
		this.exchange_desc = exchange_desc;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public float getFlowers() {
		return flowers;
	}
	public void setFlowers(float flowers) {
		this.flowers = flowers;
	}
	public int getAdd_uid() {
		return add_uid;
	}
	public void setAdd_uid(int add_uid) {
		this.add_uid = add_uid;
	}
	public String getAdd_nickname() {
		return add_nickname;
	}
	public void setAdd_nickname(String add_nickname) {
		this.add_nickname = add_nickname;
	}
	public int getExchange_uid() {
		return exchange_uid;
	}
	public void setExchange_uid(int exchange_uid) {
		this.exchange_uid = exchange_uid;
	}
	public String getExchange_nickname() {
		return exchange_nickname;
	}
	public void setExchange_nickname(String exchange_nickname) {
		this.exchange_nickname = exchange_nickname;
	}
	public String getSupervisorName() {
		return supervisorName;
	}
	/**
	 * The parameter is named supervisor_nickname, but it writes supervisorName, which maps to the
	 * JSON key supervisorName.
	 */
	public void setSupervisorName(String supervisor_nickname) {
		this.supervisorName = supervisor_nickname;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public int getSupervisorUid() {
		return supervisorUid;
	}
	public void setSupervisorUid(int supervisorUid) {
		this.supervisorUid = supervisorUid;
	}
	public int getExecuteConfirm() {
		return executeConfirm;
	}
	public void setExecuteConfirm(int executeConfirm) {
		this.executeConfirm = executeConfirm;
	}
	public int getSupervisorConfirm() {
		return supervisorConfirm;
	}
	public void setSupervisorConfirm(int supervisorConfirm) {
		this.supervisorConfirm = supervisorConfirm;
	}
	public String getAudioPhotoFiles() {
		return audioPhotoFiles;
	}
	public void setAudioPhotoFiles(String audioPhotoFiles) {
		this.audioPhotoFiles = audioPhotoFiles;
	}
}
