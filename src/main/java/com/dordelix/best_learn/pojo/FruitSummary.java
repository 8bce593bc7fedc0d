/*
 * Holds six integer counts, goodStudy, goodAttainment, goodHobby, thanksGiving, evaluation and
 * rank. Each maps to its JSON key through Gson and reads as 0 when that key is absent.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FruitSummary
{
	@Expose
	@SerializedName("goodStudy")
	private int goodStudy;
	@Expose
	@SerializedName("goodAttainment")
	private int goodAttainment;
	@Expose
	@SerializedName("goodHobby")
	private int goodHobby;
	@Expose
	@SerializedName("thanksGiving")
	private int thanksGiving;
	@Expose
	@SerializedName("evaluation")
	private int evaluation;
	/**
	 * rank sits beside the counts but is not computed from them here. It is taken exactly as sent
	 * in the JSON.
	 */
	@Expose
	@SerializedName("rank")
	private int rank;
	
	public int getGoodStudy() {
		return goodStudy;
	}
	public void setGoodStudy(int goodStudy) {
		this.goodStudy = goodStudy;
	}
	public int getGoodAttainment()
	{
		return goodAttainment;
	}

	public void setGoodAttainment(int goodAttainment)
	{
		this.goodAttainment = goodAttainment;
	}

	public int getGoodHobby()
	{
		return goodHobby;
	}

	public void setGoodHobby(int goodHobby)
	{
		this.goodHobby = goodHobby;
	}

	public int getThanksGiving()
	{
		return thanksGiving;
	}

	public void setThanksGiving(int thanksGiving)
	{
		this.thanksGiving = thanksGiving;
	}

	public int getEvaluation()
	{
		return evaluation;
	}

	public void setEvaluation(int evaluation)
	{
		this.evaluation = evaluation;
	}

	public int getRank()
	{
		return rank;
	}

	public void setRank(int rank)
	{
		this.rank = rank;
	}

}
