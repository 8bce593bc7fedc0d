/*
 * Holds one course package, also called a class card, as it moves between JSON and Java through
 * Gson's @Expose and @SerializedName annotations, and through Java serialization. Catalogue data
 * (name, prices, course counts, listing state), distribution data (promotion id, location,
 * distance), order and payment data (order ids, pay state, amounts, trade numbers) and nested
 * lists of lessons, comments and pictures all sit side by side as separate fields. Almost every
 * method is a plain getter or setter over one field, and getStateText alone derives its result,
 * from state. No method checks values or keeps fields in step with each other.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** 课堂卡 */
public class CoursePackage implements Serializable {
	
	/**
	 * Fixed at 1L, so serialized instances stay readable after fields are added or removed;
	 * changing the number makes older serialized data fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Values for the diy field. Nothing in this class checks diy against them, and a JSON object
	 * with no diy key leaves the int at 0, which reads as DIY_YOUR_SELF.
	 */
	public static final int DIY_YOUR_SELF = 0;
	public static final int DIY_FIXATION = 1;
	
	/** 该标志表示是推广类（分销）的产品 */
	public static final int FLAG_IS_DISTRUBUTION = 1;

	@Expose
	@SerializedName("foreword")
	private String foreword;
	
	/** 个性化标志位：0为自己能定义的课包，其他课包参见DIY对应的常量 */
	@Expose
	@SerializedName("diy")
	private int diy;
	
	/**
	 * A whole number here, while CoursePackageOrder keeps its coins as a float; the two are
	 * separate fields with no conversion between them.
	 */
	@Expose
	@SerializedName("coins")
	private int coins;
	
	@Expose
	@SerializedName("code")
	private String code;
	
	@Expose
	@SerializedName("introduction")
	private String introduction;
	
	@Expose
	@SerializedName("typeid")
	private int typeid;
	
	/**
	 * Stored as sent and not computed from the three course counts below: with goodCourseNumber 2,
	 * habitCourseNumber 3 and attainmentCourseNumber 1, this field still holds whatever the JSON
	 * or setter gave it, not 6.
	 */
	@Expose
	@SerializedName("allCourseNumber")
	private int allCourseNumber;
	
	@Expose
	@SerializedName("id")
	private int id;
	
	@Expose
	@SerializedName("name")
	private String name;
	
	/**
	 * Both prices are boxed Float, so a price missing from the JSON stays null rather than 0;
	 * unboxing getPriceCounter or getPricePackage into a float needs a null check first.
	 */
	@Expose
	@SerializedName("priceCounter")
	private Float priceCounter;
	
	@Expose
	@SerializedName("pricePackage")
	private Float pricePackage;
	
	/**
	 * Boxed like the prices: null means the count wasn't supplied, which is not the same as an
	 * explicit 0.
	 */
	@Expose
	@SerializedName("goodCourseNumber")
	private Integer goodCourseNumber;
	
	@Expose
	@SerializedName("habitCourseNumber")
	private Integer habitCourseNumber;
	
	@Expose
	@SerializedName("attainmentCourseNumber")
	private Integer attainmentCourseNumber;
	
	@Expose
	@SerializedName("classTime")
	private String classTime;
	
	/**
	 * Holds FLAG_IS_DISTRUBUTION for distribution products; a missing key leaves 0, which doesn't
	 * match that flag.
	 */
	@Expose
	@SerializedName("flag")
	private int flag;
	
	/** 是否奖学金折扣=》使用unix时间戳(单位：秒)记录广播时间，现在时间小于该时间就可折扣，没有时该时间置空 */
	@Expose
	@SerializedName("starDiscount")
	private Integer starDiscount;
	
	/** 课程所属教师的id */
	@Expose
	@SerializedName("uid")
	private Integer uid;
	
	/** 课包状态：0未完成，1上架，其他为下架 */
	@Expose
	@SerializedName("state")
	private Integer state;
	
	/** 创建时间 */
	@Expose
	@SerializedName("creatTime")
	private String creatTime;
	
	/** 课包状态的文字表示 */
	@Expose
	@SerializedName("stateText")
	private String stateText;
	
	/**
	 * nProductNumber with nForeword, and sProductNumber with sForeword, are separate fields with
	 * their own keys; setting one never changes foreword or the other pair.
	 */
	@Expose
	@SerializedName("nProductNumber")
	private int nProductNumber;
	
	@Expose
	@SerializedName("gift")
	private String gift;
	
	/** 推广课包id */
	@Expose
	@SerializedName("lmvid")
	private int lmvid;
	
	/** 推广课包名称 */
	@Expose
	@SerializedName("lmvName")
	private String lmvName;
	
	@Expose
	@SerializedName("nForeword")
	private String nForeword;
	
	@Expose
	@SerializedName("sProductNumber")
	private int sProductNumber;
	
	@Expose
	@SerializedName("sForeword")
	private String sForeword;
	
	/** 距离本人多少公里 */
	@Expose
	@SerializedName("kms")
	private float kms;
	
	/** 分销的省 */
	@Expose
	@SerializedName("province")
	private String province;
	
	/** 分销的市 */
	@Expose
	@SerializedName("city")
	private String city;
	
	/** 分销的区 */
	@Expose
	@SerializedName("area")
	private String area;
	
	@Expose
	@SerializedName("categoryName")
	private String categoryName;
	
	@Expose
	@SerializedName("categoryId")
	private String categoryId;
	
	/** 课程添加人 */
	@Expose
	@SerializedName("addUser")
	private String addUser;
	/** 课程包评论 */
	@Expose
	@SerializedName("lessonCommens")
	private List<LessonComment> lessonCommens;
	
	/**
	 * Set independently of lessonCommens; nothing here keeps it equal to that list's size.
	 */
	@Expose
	@SerializedName("commentCount")
	private int commentCount;
	
	/** 课包订单的编号 */
	@Expose
	@SerializedName("orderId")
	private int orderId;
	
	/** 课堂列表 */
	@Expose
	@SerializedName("lessons")
	private List<TrainLesson> lessons;
	
	/** 购买数量 */
	@Expose
	@SerializedName("num")
	private int num;
	
	/** 课堂卡购买后的星币数 */
	@Expose
	@SerializedName("classCardCoins")
	private int classCardCoins;
	
	/**
	 * A plain int, so a missing key reads as 0; this class gives its values no meaning.
	 */
	@Expose
	@SerializedName("payState")
	private int payState;
	
	/** 订单支付成功的时间 */
	@Expose
	@SerializedName("payTime")
	private String payTime;
	
	/** 实际支付的金额 */
	@Expose
	@SerializedName("actualPay")
	private float actualPay;
	
	/** 交易编号 */
	@Expose
	@SerializedName("tradeNo")
	private String tradeNo;
	
	/** 购买的增送课包的价格（销售的可能是增送课包，所以此来记录该属性） */
	@Expose
	@SerializedName("classCardPrice")
	private float classCardPrice;
	
	/** 课堂卡购买的数量 */
	@Expose
	@SerializedName("buyAmount")
	private int buyAmount;
	
	/** 当前课堂卡的销售量 */
	@Expose
	@SerializedName("salesCount")
	private int salesCount;
	
	@Expose
	@SerializedName("videoImg")
	private String videoImg;
	
	@Expose
	@SerializedName("videoUrl")
	private String videoUrl;
	
	@Expose
	@SerializedName("pics")
	private List<Advertisement> pics;
	
	@Expose
	@SerializedName("classCardIntroduction")
	private String classCardIntroduction;
	
	/**
	 * Boxed Boolean, so it has three states: null when never set or absent from the JSON, true, or
	 * false; its accessors are getIsChecked and setIsChecked rather than isChecked.
	 */
	@Expose
	@SerializedName("isChecked")
	private Boolean isChecked;
	
	/** 当前学员与同学的关系 */
	@Expose
	@SerializedName("userRelation")
	private UserRelation userRelation;
	
	/** 课堂卡类型名称 */
	@Expose
	@SerializedName("typeName")
	private String typeName;
	
	/** 当前订单的编号 */
	@Expose
	@SerializedName("outTradeNo")
	private String outTradeNo;
	
	/** 课堂卡图片 */
	@Expose
	@SerializedName("picture")
	private String picture;
	
	/** 课程包产品属性 */
	@Expose
	@SerializedName("productProperty")
	private ProductProperty productProperty;
	
	/** 购买课包成功后的选课编号 */
	@Expose
	@SerializedName("enrollInfoId")
	private int enrollInfoId;
	
	/** 轮播图路径 */
	@Expose
	@SerializedName("carouselPath")
	private List<String> carouselPath;

	
	public int getEnrollInfoId() {
		return enrollInfoId;
	}

	public void setEnrollInfoId(int enrollInfoId) {
		this.enrollInfoId = enrollInfoId;
	}

	public Boolean getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(Boolean isChecked) {
		this.isChecked = isChecked;
	}

	public String getProvince() {
		return province;
	}
	
	public void setProvince(String province) {
		this.province = province;
	}
	
	public String getCity() {
		return city;
	}
	
	public void setCity(String city) {
		this.city = city;
	}

	public String getArea() {
		return area;
	}
	
	public void setArea(String area) {
		this.area = area;
	}
	
	/**
	 * The accessors for sForeword, nForeword, sProductNumber and nProductNumber keep the field's
	 * lowercase second letter, as in getsForeword.
	 */
	public String getsForeword() {
		return sForeword;
	}

	public void setsForeword(String sForeword) {
		this.sForeword = sForeword;
	}

	public String getnForeword() {
		return nForeword;
	}

	public void setnForeword(String nForeword) {
		this.nForeword = nForeword;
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

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getGift() {
		return gift;
	}

	public void setGift(String gift) {
		this.gift = gift;
	}

	/**
	 * A primitive float, so 0 can't be told apart from a distance the JSON left out.
	 */
	public float getKms() {
		return kms;
	}

	public void setKms(float kms) {
		this.kms = kms;
	}

	public int getLmvid() {
		return lmvid;
	}

	public void setLmvid(int lmvid) {
		this.lmvid = lmvid;
	}

	public String getLmvName() {
		return lmvName;
	}

	public void setLmvName(String lmvName) {
		this.lmvName = lmvName;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public List<LessonComment> getLessonCommens() {
		return lessonCommens;
	}

	public void setLessonCommens(List<LessonComment> lessonCommens) {
		this.lessonCommens = lessonCommens;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it show up in this package; the
	 * same holds for the other list getters here.
	 */
	public List<TrainLesson> getLessons() {
		return lessons;
	}

	/**
	 * Keeps the reference passed in, so later edits to the caller's list show through this object.
	 */
	public void setLessons(List<TrainLesson> lessons) {
		this.lessons = lessons;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public int getClassCardCoins() {
		return classCardCoins;
	}

	public void setClassCardCoins(int classCardCoins) {
		this.classCardCoins = classCardCoins;
	}

	public int getPayState() {
		return payState;
	}

	public void setPayState(int payState) {
		this.payState = payState;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public float getActualPay() {
		return actualPay;
	}

	public void setActualPay(float actualPay) {
		this.actualPay = actualPay;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	/**
	 * Takes a primitive float and stores it directly; a second overload further down takes Float.
	 * A float argument picks this one, and a Float argument picks the other.
	 */
	public void setClassCardPrice(float classCardPrice) {
		this.classCardPrice = classCardPrice;
	}

	public int getBuyAmount() {
		return buyAmount;
	}

	public void setBuyAmount(int buyAmount) {
		this.buyAmount = buyAmount;
	}

	public int getSalesCount() {
		return salesCount;
	}

	public void setSalesCount(int salesCount) {
		this.salesCount = salesCount;
	}

	public String getVideoImg() {
		return videoImg;
	}

	public void setVideoImg(String videoImg) {
		this.videoImg = videoImg;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public List<Advertisement> getPics() {
		return pics;
	}

	public void setPics(List<Advertisement> pics) {
		this.pics = pics;
	}

	public String getForeword() {
		return foreword;
	}

	public void setForeword(String foreword) {
		this.foreword = foreword;
	}

	public int getDiy() {
		return diy;
	}

	public void setDiy(int diy) {
		this.diy = diy;
	}

	public int getCoins() {
		return coins;
	}

	public void setCoins(int coins) {
		this.coins = coins;
	}

	public String getCode() {
		return code;
	}
	
	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getTypeid() {
		return typeid;
	}

	public void setTypeid(int typeid) {
		this.typeid = typeid;
	}

	public int getAllCourseNumber() {
		return allCourseNumber;
	}

	public void setAllCourseNumber(int allCourseNumber) {
		this.allCourseNumber = allCourseNumber;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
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

	public String getClassTime() {
		return classTime;
	}

	public void setClassTime(String classTime) {
		this.classTime = classTime;
	}

	/**
	 * Returns the timestamp in seconds, or null when there is no discount; compare it with
	 * System.currentTimeMillis() / 1000, not with milliseconds.
	 */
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

	/**
	 * May return null, in which case getStateText falls back to stateText.
	 */
	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}
	
	/**
	 * Kept as a String exactly as received; no date parsing happens here.
	 */
	public String getCreatTime() {
		return creatTime;
	}

	public void setCreatTime(String creatTime) {
		this.creatTime = creatTime;
	}
	
	/**
	 * Built from state on every call; the stateText field set by the setter is returned only when
	 * state is null. State 0 gives "未完成", 1 gives "上架", any other value gives "下架".
	 */
	public String getStateText() {
		// This check must come first: the comparisons below unbox state, so a null state would
		// throw there instead of falling back to stateText.
		if (state == null) {
			return stateText;
		}
		return state == 0 ? "未完成" : (state == 1 ? "上架" : "下架");
	}

	public void setStateText(String stateText) {
		this.stateText = stateText;
	}

	public String getAddUser() {
		return addUser;
	}

	public void setAddUser(String addUser) {
		this.addUser = addUser;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	/**
	 * The field is a primitive float, so this boxes it and never returns null; with no
	 * classCardPrice key it returns 0.0.
	 */
	public Float getClassCardPrice() {
		return classCardPrice;
	}

	/**
	 * Unboxes its argument into the primitive field, so it needs a non-null Float.
	 */
	public void setClassCardPrice(Float classCardPrice) {
		this.classCardPrice = classCardPrice;
	}

	public String getClassCardIntroduction() {
		return classCardIntroduction;
	}

	public void setClassCardIntroduction(String classCardIntroduction) {
		this.classCardIntroduction = classCardIntroduction;
	}

	public UserRelation getUserRelation() {
		return userRelation;
	}

	public void setUserRelation(UserRelation userRelation) {
		this.userRelation = userRelation;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getOutTradeNo() {
		return outTradeNo;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public ProductProperty getProductProperty() {
		return productProperty;
	}

	public void setProductProperty(ProductProperty productProperty) {
		this.productProperty = productProperty;
	}

	/**
	 * Returns the stored list of paths, or null when the JSON had no carouselPath key.
	 */
	public List<String> getCarouselPath() {
		return carouselPath;
	}

	public void setCarouselPath(List<String> carouselPath) {
		this.carouselPath = carouselPath;
	}

}
