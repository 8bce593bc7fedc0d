package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dordelix.best_learn.util.ErrorCode;

import java.util.ArrayList;
import java.util.List;

/**
 * Group record whose member list type T is chosen by the caller. It also carries error-code fields
 * from ErrorCode.
 */
public class Qun<T> extends ErrorCode {
	@Expose
	@SerializedName("qid")
	private int qid;
	@Expose
	@SerializedName("uid")
	private int uid;
	@Expose
	@SerializedName("qunname")
	private String qunname;
	@Expose
	@SerializedName("createtime")
	private String createtime;
	/**
	 * With generic T, Gson needs a full TypeToken of Qun<X> to build members as X rather than
	 * generic maps.
	 */
	@Expose
	@SerializedName("qusers")
	private List<T> qusers;
	
	

	/**
	 * @return the qid
	 */
	public int getQid() {
		return qid;
	}
	/**
	 * @param qid the qid to set
	 */
	public void setQid(int qid) {
		this.qid = qid;
	}
	/**
	 * @return the uid
	 */
	public int getUid() {
		return uid;
	}
	/**
	 * @param uid the uid to set
	 */
	public void setUid(int uid) {
		this.uid = uid;
	}
	/**
	 * @return the qunname
	 */
	public String getQunname() {
		return qunname;
	}
	/**
	 * @param qunname the qunname to set
	 */
	public void setQunname(String qunname) {
		this.qunname = qunname;
	}
	/**
	 * @return the createtime
	 */
	public String getCreatetime() {
		return createtime;
	}
	/**
	 * @param createtime the createtime to set
	 */
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	 /*
	 * @return the qusers
	 */
	public List<T> getQusers() {
		// Lazily creates an empty list so callers never get null. Later calls return the same list
		// instance.
		if(qusers==null){
			qusers = new ArrayList<T>();
		}
		return qusers;
	}
	/**
	 * @param qusers the qusers to set
	 */
	public void setQusers(List<T> qusers) {
		this.qusers = qusers;
	}
	@Override
	public String toString() {
		// Reads the qusers field directly, so it prints null when getQusers() was never called.
		return "Qun [qid=" + qid + ", uid=" + uid + ", qunname=" + qunname
				+ ", createtime=" + createtime + ", qusers=" + qusers + "]";
	}
	
		
}
