/*
 * Gson model that extends ErrorCode and adds fontname, fontdesc, an img string and an audio
 * string.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dordelix.best_learn.util.ErrorCode;

import java.io.Serializable;

/**
 * Gson also reads fields declared in superclasses, so the fields inherited from ErrorCode are
 * filled from the same JSON object.
 */
public class ChineseWord extends ErrorCode implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("fontname")
	private String fontname;
	@Expose
	@SerializedName("fontdesc")
	private String fontdesc;
	@Expose
	@SerializedName("img")
	private String img;
	@Expose
	@SerializedName("audio")
	private String audio;

	public String getFontname() {
		return fontname;
	}

	public String getFontdesc() {
		return fontdesc;
	}

	public String getImg() {
		return img;
	}

	public String getAudio() {
		return audio;
	}
}
