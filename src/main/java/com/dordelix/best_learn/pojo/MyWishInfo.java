/*
 * Describes one wish or promise between an executing user and a supervising user, filled by Gson
 * and passed around through Java serialization. It pairs each user's uid with a nickname, and it
 * stores a reward as a text award and a float award_num. A goal has a text, an int count, a start
 * time string and a long duration. Confirmation and default markers are raw ints. Media appears
 * twice: as id strings and int ids from the server, and as FileBean objects for the audio and the
 * picture. Nothing here derives one of these from the other.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyWishInfo implements Serializable {
	/**
	 * Fixed version id; changing the fields in a way that breaks compatibility would stop older
	 * serialized copies from loading.
	 */
	private static final long serialVersionUID = 4404336250897047748L;
	@Expose
	@SerializedName("id")
	private int id;
	/**
	 * default_type and isDefault come from two different keys and are stored separately; neither
	 * setter updates the other.
	 */
	@Expose
	@SerializedName("default_type")
	private int default_type;
	@Expose
	@SerializedName("award")
	private String award;
	/**
	 * Is a float count for the award; it is 0 if the key is absent.
	 */
	@Expose
	@SerializedName("award_num")
	private float award_num;
	@Expose
	@SerializedName("supervisor_uid")
	private int supervisor_uid;
	@Expose
	@SerializedName("supervisor_nickname")
	private String supervisor_nickname;
	@Expose
	@SerializedName("execute_uid")
	private int execute_uid;
	@Expose
	@SerializedName("execute_nickname")
	private String execute_nickname;
	@Expose
	@SerializedName("promise")
	private String promise;
	/**
	 * status is a raw int whose values this class does not check.
	 */
	@Expose
	@SerializedName("status")
	private int status;
	/**
	 * Is a long, unlike the int and float fields, so large durations or epoch-style numbers fit
	 * without overflow.
	 */
	@Expose
	@SerializedName("long_time")
	private long long_time;
	@Expose
	@SerializedName("goal")
	private String goal;

	/**
	 * goal_num is an int, while award_num is a float.
	 */
	@Expose
	@SerializedName("goal_num")
	private int goal_num;
	/**
	 * Keeps the start time as the server's string; nothing here parses it, so a bad format is not
	 * caught.
	 */
	@Expose
	@SerializedName("star_time")
	private String star_time;

	@Expose
	@SerializedName("isDefault")
	private int isDefault;
	/**
	 * executeConfirm and supervisorConfirm hold each side's confirmation flag separately; nothing
	 * here combines them into status.
	 */
	@Expose
	@SerializedName("executeConfirm")
	private int executeConfirm;
	@Expose
	@SerializedName("supervisorConfirm")
	private int supervisorConfirm;
	/**
	 * Holds the raw id string for the recording files; fileBean below carries the resolved audio
	 * object and may be null independently.
	 */
	@Expose
	@SerializedName("audioPhotoFiles") //  录音文件id s
	private String audioPhotoFiles;
	/**
	 * Must be a Serializable FileBean when non-null, or serializing this object fails.
	 */
	@Expose
	@SerializedName("fileBean")    //  录音对象
	private FileBean fileBean;
	

	/**
	 * Is an int id for the first picture, kept next to fileBeanI, which holds that picture as an
	 * object; each is set on its own.
	 */
	@Expose
	@SerializedName("goalFileId")
	private int goalFileId; //小人愿望的第一张图片id
	
	/**
	 * The key is fileBeanI, separate from fileBean, so picture and audio objects never overwrite
	 * each other.
	 */
	@Expose
	@SerializedName("fileBeanI") //  图片对象
	private FileBean fileBeanI;
	public FileBean getFileBean() {
		return fileBean;
	}
	public void setFileBean(FileBean fileBean) {
		this.fileBean = fileBean;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getPromise() {
		return promise;
	}
	public void setPromise(String promise) {
		this.promise = promise;
	}
	public String getExecute_nickname() {
		return execute_nickname;
	}
	public void setExecute_nickname(String execute_nickname) {
		this.execute_nickname = execute_nickname;
	}
	public int getExecute_uid() {
		return execute_uid;
	}
	public void setExecute_uid(int execute_uid) {
		this.execute_uid = execute_uid;
	}
	public String getSupervisor_nickname() {
		return supervisor_nickname;
	}
	public void setSupervisor_nickname(String supervisor_nickname) {
		this.supervisor_nickname = supervisor_nickname;
	}
	public int getSupervisor_uid() {
		return supervisor_uid;
	}
	public void setSupervisor_uid(int supervisor_uid) {
		this.supervisor_uid = supervisor_uid;
	}
	public String getAward() {
		return award;
	}
	public void setAward(String award) {
		this.award = award;
	}
	public float getAward_num() {
		return award_num;
	}
	public void setAward_num(float award_num) {
		this.award_num = award_num;
	}
	

	public long getLong_time() {
		return long_time;
	}
	public void setLong_time(long long_time) {
		this.long_time = long_time;
	}
	public String getGoal() {
		return goal;
	}
	public void setGoal(String goal) {
		this.goal = goal;
	}
	public int getGoal_num() {
		return goal_num;
	}
	public void setGoal_num(int goal_num) {
		this.goal_num = goal_num;
	}
	
	public String getStar_time() {
		return star_time;
	}
	public void setStar_time(String star_time) {
		this.star_time = star_time;
	}
	public int getDefault_type() {
		return default_type;
	}
	public void setDefault_type(int default_type) {
		this.default_type = default_type;
	}
	public int getIsDefault() {
		return isDefault;
	}
	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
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
	public int getGoalFileId() {
		return goalFileId;
	}
	public void setGoalFileId(int goalFileId) {
		this.goalFileId = goalFileId;
	}
	public FileBean getFileBeanI() {
		return fileBeanI;
	}
	public void setFileBeanI(FileBean fileBeanI) {
		this.fileBeanI = fileBeanI;
	}
	
}
