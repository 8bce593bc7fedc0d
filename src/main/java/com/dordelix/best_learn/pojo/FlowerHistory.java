/*
 * Serves both as a single flower or money record and as a summary. As a record it holds an id,
 * type, amount, description, creation time and petname. As a summary it holds totals of money and
 * flowers, paid and received, record and course counts, and a pageBean typed over FlowerHistory
 * itself. Which fields are filled depends on the JSON received: absent int keys read as 0, while
 * the strings and pageBean stay null. Everything maps through Gson by @SerializedName, and the
 * class is Serializable with serialVersionUID 1.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FlowerHistory implements Serializable{

	private static final long serialVersionUID = 1L;

	@Expose
	@SerializedName("id")
	private int id;
	@Expose
	@SerializedName("type")
	private int type;
	/**
	 * amount is a float, while every sum field below is an int. Gson rejects a fractional JSON
	 * number for an int field, so the sums must arrive as whole numbers, whereas a per-record
	 * amount may carry a fraction.
	 */
	@Expose
	@SerializedName("amount")
	private float amount;
	@Expose
	@SerializedName("description")
	private String description;
	@Expose
	@SerializedName("createTime")
	private String createTime;
	@Expose
	@SerializedName("petname")
	private String petname;
	@Expose
	@SerializedName("sumMoney")
	private int sumMoney;
	@Expose
	@SerializedName("sumFlower")
	private int sumFlower;
	@Expose
	@SerializedName("sumPayMoney")
	private int sumPayMoney;
	@Expose
	@SerializedName("sumIncomeMoney")
	private int sumIncomeMoney;
	/**
	 * typeId is held separately from type. Both are ints, and nothing in this class relates one to
	 * the other.
	 */
	@Expose
	@SerializedName("typeId")
	private int typeId;
	@Expose
	@SerializedName("sumPayFlower")
	private int sumPayFlower;
	@Expose
	@SerializedName("sumIncomeFlower")
	private int sumIncomeFlower;
	@Expose
	@SerializedName("recordCount")
	private int recordCount;
	/**
	 * The page holds further FlowerHistory objects, each of which can carry its own pageBean, so
	 * the structure nests as deep as the JSON does. Java serialization of this object also writes
	 * pageBean, so PageBean and its contents must be serializable for that to succeed.
	 */
	@Expose
	@SerializedName("pageBean")
	private PageBean<FlowerHistory> pageBean;
	@Expose
	@SerializedName("courseCount")
	private int courseCount;

	public int getCourseCount()
	{
		return courseCount;
	}

	public void setCourseCount(int courseCount)
	{
		this.courseCount = courseCount;
	}

	public int getRecordCount()
	{
		return recordCount;
	}

	public void setRecordCount(int recordCount)
	{
		this.recordCount = recordCount;
	}

	public PageBean<FlowerHistory> getPageBean()
	{
		return pageBean;
	}

	public void setPageBean(PageBean<FlowerHistory> pageBean)
	{
		this.pageBean = pageBean;
	}

	public int getSumPayFlower()
	{
		return sumPayFlower;
	}

	public void setSumPayFlower(int sumPayFlower)
	{
		this.sumPayFlower = sumPayFlower;
	}

	public int getSumIncomeFlower()
	{
		return sumIncomeFlower;
	}

	public void setSumIncomeFlower(int sumIncomeFlower)
	{
		this.sumIncomeFlower = sumIncomeFlower;
	}

	public int getTypeId()
	{
		return typeId;
	}

	public void setTypeId(int typeId)
	{
		this.typeId = typeId;
	}

	public int getSumMoney()
	{
		return sumMoney;
	}

	public void setSumMoney(int sumMoney)
	{
		this.sumMoney = sumMoney;
	}

	public int getSumFlower()
	{
		return sumFlower;
	}

	public void setSumFlower(int sumFlower)
	{
		this.sumFlower = sumFlower;
	}

	public int getSumPayMoney()
	{
		return sumPayMoney;
	}

	public void setSumPayMoney(int sumPayMoney)
	{
		this.sumPayMoney = sumPayMoney;
	}

	public int getSumIncomeMoney()
	{
		return sumIncomeMoney;
	}

	public void setSumIncomeMoney(int sumIncomeMoney)
	{
		this.sumIncomeMoney = sumIncomeMoney;
	}

	public String getPetname()
	{
		return petname;
	}

	public void setPetname(String petname)
	{
		this.petname = petname;
	}

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public int getType()
	{
		return type;
	}

	public float getAmount()
	{
		return amount;
	}

	public void setAmount(float amount)
	{
		this.amount = amount;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getCreateTime()
	{
		return createTime;
	}

	public void setCreateTime(String createTime)
	{
		this.createTime = createTime;
	}

}
