/*
 * Holds three float amounts, a badge count and a list of Book items, each reachable both as a
 * public field and through accessors.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SecretBean implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("money3")
	public float money3 = 0F;
	/**
	 * Starts as an empty ArrayList, so add works at once; add needs a non-null list, so setAddList
	 * must not be given null.
	 */
	@Expose
	@SerializedName("addList")
	public List<Book> addList = new ArrayList<Book>();
	@Expose
	@SerializedName("money1")
	public float money1 = 0F;
	@Expose
	@SerializedName("money2")
	public float money2 = 0F;

	public int getBadgeViewCount() {
		return badgeViewCount;
	}



	public void setBadgeViewCount(int badgeViewCount) {
		this.badgeViewCount = badgeViewCount;
	}


	
	/**
	 * Starts at 0, as the money fields do, until it is set or read from JSON.
	 */
	@Expose
	@SerializedName("badgeViewCount")
	public int badgeViewCount = 0;

	public float getMoney1() {
		return money1;
	}


	public void setMoney1(float money1) {
		this.money1 = money1;
	}


	public float getMoney2() {
		return money2;
	}


	public void setMoney2(float money2) {
		this.money2 = money2;
	}


	public float getMoney3() {
		return money3;
	}


	public void setMoney3(float money3) {
		this.money3 = money3;
	}


	public List<Book> getAddList() {
		return addList;
	}


	public void setAddList(List<Book> addList) {
		this.addList = addList;
	}



	/**
	 * Appends to whatever list addList refers to at the time, including one passed in through
	 * setAddList.
	 */
	public void add(Book book1) {
		addList.add(book1);

	}
	
	

}
