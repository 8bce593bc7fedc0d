/*
 * Holds one image's id and two picture strings as plain Serializable fields that carry no Gson
 * annotations.
 */
package com.dordelix.best_learn.pojo;

import java.io.Serializable;

public class ServerImage implements Serializable {
	private static final long serialVersionUID = 4907435339591537619L;
	private String pic_id;
	private String thumb_pic;	//小列表图
	private String org_pic;
	public String getPic_id() {
		return pic_id;
	}
	public void setPic_id(String pic_id) {
		this.pic_id = pic_id;
	}
	public String getThumb_pic() {
		return thumb_pic;
	}
	public void setThumb_pic(String thumb_pic) {
		this.thumb_pic = thumb_pic;
	}
	public String getOrg_pic() {
		return org_pic;
	}
	public void setOrg_pic(String org_pic) {
		this.org_pic = org_pic;
	}
	/**
	 * Shows only pic_id: an id of 42 prints as {id:42}, and a null id prints as {id:null}.
	 */
	@Override
	public String toString() {
		return "{id:" + pic_id + "}";
	}

}
