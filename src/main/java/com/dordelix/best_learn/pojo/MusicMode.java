/*
 * Describes one music entry for Gson: id, title, description and two address strings, url and
 * absoluteUrl. Each field has a plain getter and setter. The class is not Serializable, unlike
 * several sibling beans.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MusicMode {
	/**
	 * Stored apart from url; this class never derives one from the other, so both must come from
	 * the JSON or be set separately.
	 */
	@Expose
	@SerializedName("absoluteUrl")
	private String absoluteUrl;
	@Expose
	@SerializedName("id")
	private int id;
	@Expose
	@SerializedName("musicDesc")
	private String musicDesc;
	@Expose
	@SerializedName("musicTitle")
	private String musicTitle;
	@Expose
	@SerializedName("url")
	private String url;
	public void setAbsoluteUrl( String absoluteUrl) {
		this.absoluteUrl = absoluteUrl;
	}

	public String getAbsoluteUrl() {
		return absoluteUrl;
	}

	public void setId( int id) {
		this.id = id;
	}

	public void setMusicDesc( String musicDesc) {
		this.musicDesc = musicDesc;
	}

	public void setMusicTitle( String musicTitle) {
		this.musicTitle = musicTitle;
	}

	public void setUrl( String url) {
		this.url = url;
	}

	public int getId() {
		return id;
	}

	public String getMusicDesc() {
		return musicDesc;
	}

	public String getMusicTitle() {
		return musicTitle;
	}

	public String getUrl() {
		return url;
	}
}
