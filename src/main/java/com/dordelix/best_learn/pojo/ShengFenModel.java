/*
 * Holds one province-level record read from JSON: four exposed fields mapped to keys of the same
 * names, with plain getters and setters and no validation or derived values.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShengFenModel implements Serializable{
	/**
	 * A fixed serialization version lets Java-serialized copies be read back after compatible
	 * changes to the field list.
	 */
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("id")
	int id ;
	/**
	 * Kept as an int, not a boolean, so the value passes through exactly as the JSON carries it;
	 * nothing here limits it to 0 or 1.
	 */
	@Expose
	@SerializedName("is_zhixia")
	int is_zhixia;
	@Expose
	@SerializedName("provinceid")
	int provinceid;
	@Expose
	@SerializedName("provincename")
	String provincename;


	public void setId(int id) {
		this.id = id;
	}
	public int getId() {
		return id;
	}
	public int getIs_zhixia() {
		return is_zhixia;
	}
	public void setIs_zhixia(int is_zhixia) {
		this.is_zhixia = is_zhixia;
	}
	public String getProvincename() {
		return provincename;
	}
	public void setProvincename(String provincename) {
		this.provincename = provincename;
	}
	public int getProvinceid() {
		return provinceid;
	}
	public void setProvinceid(int provinceid) {
		this.provinceid = provinceid;
	}

}
