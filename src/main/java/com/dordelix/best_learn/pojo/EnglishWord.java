/*
 * Read-only Gson model of a word with its meaning and an audio string.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EnglishWord implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("word")
	private String word;
	@Expose
	@SerializedName("meaning")
	private String meaning;
	/**
	 * audio is kept as given in the JSON; nothing here checks or loads it.
	 */
	@Expose
	@SerializedName("audio")
	private String audio;

	public String getWord() {
		return word;
	}

	public String getMeaning() {
		return meaning;
	}

	public String getAudio() {
		return audio;
	}
}
