/*
 * Groups step comment details under one author, shown by avatar and petname. Gson builds the
 * stepCommentDetials list from the JSON array under that key, turning each element into a
 * StepCommentDetial.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StepComment implements Serializable
{
	@Expose
	@SerializedName("avatar")
	private String avatar;
	@Expose
	@SerializedName("petname")
	private String petname;

	/**
	 * The getter and setter pass the same list reference, so callers that modify the returned list
	 * change this object's contents; it is null when the key is missing.
	 */
	@Expose
	@SerializedName("stepCommentDetials")
	private List<StepCommentDetial> stepCommentDetials;

	public String getPetname()
	{
		return petname;
	}

	public void setPetname(String petname)
	{
		this.petname = petname;
	}

	public String getAvatar()
	{
		return avatar;
	}

	public void setAvatar(String avatar)
	{
		this.avatar = avatar;
	}

	public List<StepCommentDetial> getStepCommentDetials()
	{
		return stepCommentDetials;
	}

	public void setStepCommentDetials(List<StepCommentDetial> stepCommentDetials)
	{
		this.stepCommentDetials = stepCommentDetials;
	}

}
