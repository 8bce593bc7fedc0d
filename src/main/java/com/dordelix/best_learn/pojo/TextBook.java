/*
 * Holds a textbook entry with a numeric tid and a name, mapped from the JSON keys tid and
 * textbookname.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TextBook
{
	@Expose
	@SerializedName(value = "tid")
	private int tid;

	@Expose
	@SerializedName(value = "textbookname")
	private String textbookname;

	public int getTid()
	{
		return tid;
	}

	public void setTid(int tid)
	{
		this.tid = tid;
	}

	public String getTextbookname()
	{
		return textbookname;
	}

	public void setTextbookname(String textbookname)
	{
		this.textbookname = textbookname;
	}

	/**
	 * Prints both fields; for example, tid 4 and name Math give TextBook [tid=4,
	 * textbookname=Math].
	 */
	@Override
	public String toString()
	{
		return "TextBook [tid=" + tid + ", textbookname=" + textbookname + "]";
	}

}
