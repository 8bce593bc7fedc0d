/*
 * Carries one order as Gson maps it from and to JSON: who bought, when and how it was paid, the
 * amounts, commission and settlement, and the purchased CoursePackage or TrainLesson nested as
 * whole objects. Several values also exist on CoursePackage under the same names, such as payTime,
 * outTradeNo, tradeNo, buyAmount and enrollInfoId. The two sets of fields are separate, and
 * nothing copies one to the other. All methods are plain getters and setters, with no checks on
 * codes or amounts.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 课堂订单 */
public class CoursePackageOrder implements Serializable {
	
	/**
	 * Kept at 1L so existing serialized orders still load after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	/** 订单id */
	@Expose
	@SerializedName("id")
	private int id;
	
	/** 该订单的购买用户 */
	@Expose
	@SerializedName("buyer")
	private User buyer;
	
	/** 交易时间：即支付的时间 */
	@Expose
	@SerializedName("tradeTime")
	private String tradeTime;
	
	@Expose
	@SerializedName("outTradeNo")
	private String outTradeNo;
	
	@Expose
	@SerializedName("tradeNo")
	private String tradeNo;
	
	/** 支付类型：0余额，1微信，2支付宝 */
	@Expose
	@SerializedName("payType")
	private int payType;
	
	/** 实际支付，单位分 */
	@Expose
	@SerializedName("actualPaid")
	private float actualPaid;
	
	/**
	 * A float here, unlike the int coins on CoursePackage; no conversion between them happens in
	 * this class.
	 */
	@Expose
	@SerializedName("coins")
	private float coins;
	
	@Expose
	@SerializedName("description")
	private String description;
	
	/** 课堂对象 */
	@Expose
	@SerializedName("coursePackage")
	private CoursePackage coursePackage;
	
	/** 推广关系人 */
	@Expose
	@SerializedName("relation")
	private String relation;
	
	/** 与该订单关联的用户关系 */
	@Expose
	@SerializedName("userRelation")
	private UserRelation userRelation;
	
	/** 提成金额，单位分*/
	@Expose
	@SerializedName("commissionMoney")
	private float commissionMoney;
	
	/** 支付状态 */
	@Expose
	@SerializedName("payState")
	private int payState;

	/** 子课包(课包）列表 */
	@Expose
	@SerializedName("infos")
	private List<PackageCourseInfo> infos = new ArrayList<PackageCourseInfo>();
	
	/** 关联该辅导单的课包名称 */
	@Expose
	@SerializedName("name")
	private String name;
	
	/** 网站名称 */
	@Expose
	@SerializedName("websitename")
	private String websitename;
	
	/** 购买辅导单的数量 */
	@Expose
	@SerializedName("num")
	private int num;
	
	/** 类型：0购买课时，1购买课包数量，2师生关系数量 */
	@Expose
	@SerializedName("type")
	private int type;
	
	/** 提现实体对象 */
	@Expose
	@SerializedName("withdraw")
	private Withdraw withdraw;
	
	/** 售后事端 */
	@Expose
	@SerializedName("afterSales")
	private String afterSales;
	
	/** 提成时会使用该id去更改对应的推广关系，主要用于标明推广编号的提升 */
	@Expose
	@SerializedName("selectionId")
	private int selectionId;
	
	/** 0表示未查看，其他表示已查看 */
	@Expose
	@SerializedName("isViewed")
	private int isViewed;
	
	/** 该订单的结算价格（购买订单如买课包，售卖者需要获得的钱 */
	@Expose
	@SerializedName("totalPrice")
	private float totalPrice;
	
	/** 该订单绑定的课堂实体 */
	@Expose
	@SerializedName("trainLesson")
	private TrainLesson trainLesson;
	
	/** 订单支付成功的时间 */
	@Expose
	@SerializedName("payTime")
	private String payTime;
	
	/** 订单结算价，售卖者需要获得的钱 */
	@Expose
	@SerializedName("settlementPrice")
	private float settlementPrice;
	
	/** 主动购买课包的数量 */
	@Expose
	@SerializedName("buyAmount")
	private int buyAmount;
	
	/** 购买课包后选择的课包编号 */
	@Expose
	@SerializedName("enrollInfoId")
	private int enrollInfoId;
	
	
	public int getEnrollInfoId() {
		return enrollInfoId;
	}

	public void setEnrollInfoId(int enrollInfoId) {
		this.enrollInfoId = enrollInfoId;
	}

	public int getBuyAmount() {
		return buyAmount;
	}

	public void setBuyAmount(int buyAmount) {
		this.buyAmount = buyAmount;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	/**
	 * Returns the 0, 1 or 2 code from the field comment unchanged; a missing key reads as 0.
	 */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Withdraw getWithdraw() {
		return withdraw;
	}

	public void setWithdraw(Withdraw withdraw) {
		this.withdraw = withdraw;
	}

	public String getAfterSales() {
		return afterSales;
	}

	public void setAfterSales(String afterSales) {
		this.afterSales = afterSales;
	}

	public int getSelectionId() {
		return selectionId;
	}

	public void setSelectionId(int selectionId) {
		this.selectionId = selectionId;
	}

	/**
	 * Any non-zero value counts as viewed, so 2 or -1 mean viewed just as 1 does.
	 */
	public int getIsViewed() {
		return isViewed;
	}

	public void setIsViewed(int isViewed) {
		this.isViewed = isViewed;
	}

	/**
	 * totalPrice and settlementPrice are separate fields, each set on its own; this class never
	 * computes one from the other or from actualPaid.
	 */
	public float getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(float totalPrice) {
		this.totalPrice = totalPrice;
	}

	public TrainLesson getTrainLesson() {
		return trainLesson;
	}

	public void setTrainLesson(TrainLesson trainLesson) {
		this.trainLesson = trainLesson;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public float getSettlementPrice() {
		return settlementPrice;
	}

	public void setSettlementPrice(float settlementPrice) {
		this.settlementPrice = settlementPrice;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public User getBuyer() {
		return buyer;
	}

	public void setBuyer(User buyer) {
		this.buyer = buyer;
	}

	/**
	 * Kept as the String received; no parsing or time-zone handling happens here.
	 */
	public String getTradeTime() {
		return tradeTime;
	}

	public void setTradeTime(String tradeTime) {
		this.tradeTime = tradeTime;
	}

	public String getOutTradeNo() {
		return outTradeNo;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	/**
	 * Returns the raw code, 0, 1 or 2 per the field comment, but any int set or parsed comes back
	 * unchanged, and a missing key gives 0, the balance code.
	 */
	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	/**
	 * In fen per the field comment, so a value of 1999 means 19.99 yuan; divide by 100 before
	 * showing it as yuan.
	 */
	public float getActualPaid() {
		return actualPaid;
	}

	public void setActualPaid(float actualPaid) {
		this.actualPaid = actualPaid;
	}

	public float getCoins() {
		return coins;
	}

	public void setCoins(float coins) {
		this.coins = coins;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Null when the JSON has no coursePackage key; getTrainLesson behaves the same, and either,
	 * both or neither may be present.
	 */
	public CoursePackage getCoursePackage() {
		return coursePackage;
	}

	public void setCoursePackage(CoursePackage coursePackage) {
		this.coursePackage = coursePackage;
	}

	public String getRelation() {
		return relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public UserRelation getUserRelation() {
		return userRelation;
	}

	public void setUserRelation(UserRelation userRelation) {
		this.userRelation = userRelation;
	}

	/**
	 * Also in fen, like actualPaid, so a commission of 250 is 2.50.
	 */
	public float getCommissionMoney() {
		return commissionMoney;
	}

	public void setCommissionMoney(float commissionMoney) {
		this.commissionMoney = commissionMoney;
	}

	public int getPayState() {
		return payState;
	}

	public void setPayState(int payState) {
		this.payState = payState;
	}

	/**
	 * Not null on a new order, since the field starts as an empty ArrayList, unless setInfos or a
	 * JSON null replaces it. It returns that list itself, so adding to it changes the order.
	 */
	public List<PackageCourseInfo> getInfos() {
		return infos;
	}

	/**
	 * Swaps in the caller's list reference, dropping the initial empty list.
	 */
	public void setInfos(List<PackageCourseInfo> infos) {
		this.infos = infos;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getWebsitename() {
		return websitename;
	}

	public void setWebsitename(String websitename) {
		this.websitename = websitename;
	}
	
}
