/*
 * Holds one exam paper that Gson maps from JSON. id, themeName, author, description and color are
 * read-only, while name and knowledgeid also have setters so callers can change them after
 * parsing.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExamPaper implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("id")
	private int id;
	@Expose
	@SerializedName("name")
	private String name;
	/**
	 * Serialized under the lower-case key knowledgeid, which must match the JSON key exactly for
	 * Gson to fill it.
	 */
	@Expose
	@SerializedName("knowledgeid")
	private int knowledgeid;
	@Expose
	@SerializedName("themeName")
	private String themeName;
	@Expose
	@SerializedName("author")
	private String author;
	@Expose
	@SerializedName("description")
	private String description;
	/**
	 * Kept as a plain int, so a missing color key leaves the default 0 rather than null.
	 */
	@Expose
	@SerializedName("color")
	private int color;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getKnowledgeid() {
		return knowledgeid;
	}

	public void setKnowledgeid(int knowledgeid) {
		this.knowledgeid = knowledgeid;
	}

	public String getThemeName() {
		return themeName;
	}

	public String getAuthor() {
		return author;
	}

	public String getDescription() {
		return description;
	}

	public int getColor() {
		return color;
	}
}
