/*
 * Describes a purchasable package record as Gson reads it from JSON. It holds identity and name,
 * counter and package prices, counts of three course kinds, a star discount, a state with its
 * text, coin amounts, and the order and payment details of a purchase. Each annotated field maps
 * to its JSON key, and the accessors only pass values through. Fields are declared in several
 * groups mixed in with accessors, and Gson binds them by key, so declaration order does not
 * matter.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BookSecret implements Serializable {
	
	/**
	 * Fixed version stamp for Java serialization. Changing it makes previously serialized
	 * instances fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Primitive int, so a missing key reads as 0 and cannot be told apart from an explicit 0. The
	 * same holds for every other primitive field in this class.
	 */
	@SerializedName("buyAmount")
	@Expose
	private int buyAmount;
	
	
	public int getBuyAmount() {
		return buyAmount;
	}

	public void setBuyAmount(int buyAmount) {
		this.buyAmount = buyAmount;
	}

	@SerializedName("userRelation")
	@Expose
	private UserRelation userRelation;

	public UserRelation getUserRelation() {
		return userRelation;
	}

	public void setUserRelation(UserRelation userRelation) {
		this.userRelation = userRelation;
	}

	@SerializedName("orderId")
	@Expose
	private int orderId;

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	/**
	 * Unlike the counters below, id and uid are boxed with no default. They stay null when their
	 * key is absent, and unboxing them into an int then throws a NullPointerException.
	 */
	@SerializedName("id")
	@Expose
	private Integer id;
	@SerializedName("name")
	@Expose
	private String name;
	/**
	 * Boxed with a 0 default. Gson builds the object through the no-argument constructor, so this
	 * initializer runs and a missing key keeps 0.0, while an explicit JSON null replaces it with
	 * null. The count and state fields below behave the same way.
	 */
	@SerializedName("priceCounter")
	@Expose
	private Float priceCounter=0.0f;
	@SerializedName("pricePackage")
	@Expose
	private Float pricePackage=0.0f;
	@SerializedName("goodCourseNumber")
	@Expose
	private Integer goodCourseNumber=0;
	@SerializedName("habitCourseNumber")
	@Expose
	private Integer habitCourseNumber=0;
	@SerializedName("attainmentCourseNumber")
	@Expose
	private Integer attainmentCourseNumber=0;
	@SerializedName("starDiscount")
	@Expose
	private Integer starDiscount=0;
	@SerializedName("uid")
	@Expose
	private Integer uid;
	/**
	 * state and stateText are independent fields under separate keys. Setting one does not update
	 * the other, so the text can fall out of step with the number.
	 */
	@SerializedName("state")
	@Expose
	private Integer state=0;

	@SerializedName("stateText")
	@Expose
	private String stateText;
	
	@SerializedName("creatTime")
	@Expose
	private String creatTime;

	/**
	 * 添加人
	 * */
	@SerializedName("addUser")
	@Expose
	private String addUser;
	/**
	 * 是否DIY
	 * */
	@SerializedName("diy")
	@Expose
	private int diy=0;

	/** 能量币相关开始 **/
	@SerializedName("coins")
	@Expose
	private int coins;

	@SerializedName("foreword")
	@Expose
	private String foreword;

	@SerializedName("code")
	@Expose
	private String code;

	@SerializedName("introduction")
	@Expose
	private String introduction;
	  /** 组合包剩余课程数量*/
	@SerializedName("sProductNumber")
	@Expose
    private int sProductNumber;
 	 /** 组合包总数量*/
	@SerializedName("nProductNumber")
	@Expose
    private int nProductNumber;
	/** 动态生成的能量包*/
    @SerializedName("productForeword")
	@Expose
    private String productForeword;
    /** 统一流水号*/
	@SerializedName("tradeNo")
	@Expose
    private String tradeNo;
	 /** 能量币*/
	@SerializedName("orderCoins")
	@Expose
    private int orderCoins;
	 /** 商户订单号*/
	@SerializedName("outTradeNo")
	@Expose
    private String outTradeNo;
	  /** 用户实付*/
	@SerializedName("actualPaid")
	@Expose
    private float actualPaid;
	/** 支付时间*/
	@SerializedName("payTime")
	@Expose
	private String payTime;
	/** 能量包能量币开始 **/
	public String getProductForeword() {
		return productForeword;
	}

	public void setProductForeword(String productForeword) {
		this.productForeword = productForeword;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	/**
	 * orderCoins and coins are read from separate keys, and no method here derives one from the
	 * other.
	 */
	public int getOrderCoins() {
		return orderCoins;
	}

	public void setOrderCoins(int orderCoins) {
		this.orderCoins = orderCoins;
	}

	public String getOutTradeNo() {
		return outTradeNo;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}

	public float getActualPaid() {
		return actualPaid;
	}

	public void setActualPaid(float actualPaid) {
		this.actualPaid = actualPaid;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public int getCoins() {
		return coins;
	}

	public void setCoins(int coins) {
		this.coins = coins;
	}

	public String getForeword() {
		return foreword;
	}

	public void setForeword(String foreword) {
		this.foreword = foreword;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getDiy() {
		return diy;
	}

	public void setDiy(int diy) {
		this.diy = diy;
	}

	/**
	 * Gson calls this constructor, which runs the field initializers. Without a no-argument
	 * constructor, Gson allocates the object without running them, and the boxed defaults such as
	 * priceCounter and state would start as null instead of 0.
	 */
	public BookSecret() {
	}

	public String getAddUser() {
		return addUser;
	}

	public void setAddUser(String addUser) {
		this.addUser = addUser;
	}

	public String getStateText() {
		return stateText;
	}

	public void setStateText(String stateText) {
		this.stateText = stateText;
	}

	public String getCreatTime() {
		return creatTime;
	}

	public void setCreatTime(String creatTime) {
		this.creatTime = creatTime;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Float getPriceCounter() {
		return priceCounter;
	}

	public void setPriceCounter(Float priceCounter) {
		this.priceCounter = priceCounter;
	}

	public Float getPricePackage() {
		return pricePackage;
	}

	public void setPricePackage(Float pricePackage) {
		this.pricePackage = pricePackage;
	}

	public Integer getGoodCourseNumber() {
		return goodCourseNumber;
	}

	public void setGoodCourseNumber(Integer goodCourseNumber) {
		this.goodCourseNumber = goodCourseNumber;
	}

	public Integer getHabitCourseNumber() {
		return habitCourseNumber;
	}

	public void setHabitCourseNumber(Integer habitCourseNumber) {
		this.habitCourseNumber = habitCourseNumber;
	}

	public Integer getAttainmentCourseNumber() {
		return attainmentCourseNumber;
	}

	public void setAttainmentCourseNumber(Integer attainmentCourseNumber) {
		this.attainmentCourseNumber = attainmentCourseNumber;
	}

	public Integer getStarDiscount() {
		return starDiscount;
	}

	public void setStarDiscount(Integer starDiscount) {
		this.starDiscount = starDiscount;
	}

	public Integer getUid() {
		return uid;
	}

	public void setUid(Integer uid) {
		this.uid = uid;
	}

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public int getsProductNumber() {
		return sProductNumber;
	}

	public void setsProductNumber(int sProductNumber) {
		this.sProductNumber = sProductNumber;
	}

	public int getnProductNumber() {
		return nProductNumber;
	}

	public void setnProductNumber(int nProductNumber) {
		this.nProductNumber = nProductNumber;
	}
}
