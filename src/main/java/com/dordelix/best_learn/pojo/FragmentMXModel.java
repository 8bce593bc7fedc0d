/*
 * Holds a creation time and a title string read through Gson. The fields are package-private, so
 * other classes in this package can write them without the setters.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FragmentMXModel
{
	@Expose
	@SerializedName("create_time")
	String create_time;
	/**
	 * The JSON key is the exact text titele, and the getter and setter use the same spelling.
	 */
	@Expose
	@SerializedName("titele")
	String titele;

	public void setCreate_time(String create_time)
	{
		this.create_time = create_time;
	}

	public void setTitele(String titele)
	{
		this.titele = titele;
	}

	public String getCreate_time()
	{
		return create_time;
	}

	public String getTitele()
	{
		return titele;
	}

}
