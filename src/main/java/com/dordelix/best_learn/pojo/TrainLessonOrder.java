/*
 * Describes one order record: ids and trade numbers, buyer and receiver users, seller details and
 * name, lesson, withdrawal and organization objects, prices, quantity, contact fields and several
 * int flags. Each field has its getter and setter, and @SerializedName maps it to a JSON key. The
 * class holds data only. No method computes a price, checks a status or links one field to
 * another, so any consistency between amounts such as actualPaid, coins, propertyPrice and
 * settlementPrice rests with the code that fills it.
 */
package com.dordelix.best_learn.pojo;

import android.provider.ContactsContract;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TrainLessonOrder {
	
	@Expose(serialize = true, deserialize = true)
	@SerializedName(value = "id")
	private int id;

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}
	
	@Expose(serialize = true, deserialize = true)
	@SerializedName(value = "buyer")
	private User buyer;

	public User getBuyer()
	{
		return buyer;
	}

	public void setBuyer(User buyer)
	{
		this.buyer = buyer;
	}
	
	/**
	 * Typed as the platform's contacts Organization class, separate from the organizationInfo
	 * field further down; the seller's name also arrives on its own in sellerName.
	 */
	@Expose(serialize = true, deserialize = true)
	@SerializedName(value = "seller")
	private ContactsContract.CommonDataKinds.Organization seller;

	public ContactsContract.CommonDataKinds.Organization getSeller()
	{
		return seller;
	}

	public void setSeller(ContactsContract.CommonDataKinds.Organization seller)
	{
		this.seller = seller;
	}

	@Expose(serialize = true, deserialize = true)
	@SerializedName(value = "sellerName")
	private String sellerName;
	
	public String getSellerName()
	{
		return sellerName;
	}

	public void setSellerName(String sellerName)
	{
		this.sellerName = sellerName;
	}

	/**
	 * Kept as a raw string with no parsing, so its format is whatever the JSON sends.
	 */
	@Expose
	@SerializedName("tradeTime")
	private String                  tradeTime;

	public String getTradeTime()
	{
		return tradeTime;
	}

	public void setTradeTime(String tradeTime)
	{
		this.tradeTime = tradeTime;
	}

	
	/**
	 * This and tradeNo are independent strings; nothing here requires either to be present or
	 * relates one to the other.
	 */
	@Expose
	@SerializedName("outTradeNo")
	private String                  outTradeNo;     //商户订单号

	public String getOutTradeNo()
	{
		return outTradeNo;
	}

	public void setOutTradeNo(String outTradeNo)
	{
		this.outTradeNo = outTradeNo;
	}

	
	@Expose
	@SerializedName("tradeNo")
	private String                  tradeNo;        //支付流水

	public String getTradeNo()
	{
		return tradeNo;
	}

	public void setTradeNo(String tradeNo)
	{
		this.tradeNo = tradeNo;
	}

	/**
	 * An opaque int code; the code here gives no meaning to its values, and an absent key leaves
	 * 0.
	 */
	@Expose
	@SerializedName("payType")
	private int                  payType;

	public int getPayType()
	{
		return payType;
	}

	public void setPayType(int payType)
	{
		this.payType = payType;
	}

	/**
	 * Amounts here are floats, read as sent, with no rounding or currency handling applied by this
	 * class.
	 */
	@Expose
	@SerializedName("actualPaid")
	private float                   actualPaid;    // 实付

	public float getActualPaid()
	{
		return actualPaid;
	}

	public void setActualPaid(float actualPaid)
	{
		this.actualPaid = actualPaid;
	}
	
	@Expose
	@SerializedName("coins")
	private float                 coins;    // 积分
	
	public float getCoins()
	{
		return coins;
	}

	public void setCoins(float coins)
	{
		this.coins = coins;
	}

	@Expose
	@SerializedName("description")
	private String description;

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	
	/**
	 * Nested lesson object, null when the key is absent; no lesson id is kept beside it, so this
	 * object is the only link to the lesson.
	 */
	@Expose(serialize = true, deserialize = true)
	@SerializedName(value = "trainLesson")
	private TrainLesson trainLesson;

	public TrainLesson getTrainLesson()
	{
		return trainLesson;
	}

	public void setTrainLesson(TrainLesson trainLesson)
	{
		this.trainLesson = trainLesson;
	}
	
	@Expose(serialize = true, deserialize = true)
	@SerializedName(value = "withdraw")
	private Withdraw withdraw;

	public Withdraw getWithdraw()
	{
		return withdraw;
	}

	public void setWithdraw(Withdraw withdraw)
	{
		this.withdraw = withdraw;
	}

	/**
	 * Quantity as an int; Gson leaves 0 when the key is absent, and no lower bound is enforced by
	 * the setter.
	 */
	@Expose(serialize = true, deserialize = true)
	@SerializedName(value = "buyAmount")
	private int buyAmount;

	public int getBuyAmount()
	{
		return buyAmount;
	}

	public void setBuyAmount(int buyAmount)
	{
		this.buyAmount = buyAmount;
	}
	
	
	@Expose(serialize = true, deserialize = true)
	@SerializedName(value = "verifyCode")
	private String verifyCode;

	public String getVerifyCode()
	{
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode)
	{
		this.verifyCode = verifyCode;
	}

	@Expose(serialize = true, deserialize = true)
	@SerializedName(value = "packageName")
	private String packageName;
	
	public String getPackageName()
	{
		return packageName;
	}

	public void setPackageName(String packageName)
	{
		this.packageName = packageName;
	}

	/**
	 * contact, phone and contactAddress are separate free-form strings, each stored exactly as
	 * given.
	 */
	@Expose(serialize = true, deserialize = true)
	@SerializedName(value = "contact")
	private String contact;

	public String getContact()
	{
		return contact;
	}

	public void setContact(String contact)
	{
		this.contact = contact;
	}

	@Expose(serialize = true, deserialize = true)
	@SerializedName(value = "phone")
	private String phone;
	
	public String getPhone()
	{
		return phone;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	@Expose
	@SerializedName(value = "propertyName")
	private String propertyName;
	
	public String getPropertyName()
	{
		return propertyName;
	}

	public void setPropertyName(String propertyName)
	{
		this.propertyName = propertyName;
	}

	@Expose
	@SerializedName(value = "propertyPrice")
	private float propertyPrice;

	public float getPropertyPrice()
	{
		return propertyPrice;
	}

	public void setPropertyPrice(float propertyPrice)
	{
		this.propertyPrice = propertyPrice;
	}

	
	@Expose
	@SerializedName(value = "contactAddress")
	private String contactAddress;
	
	public String getContactAddress()
	{
		return contactAddress;
	}

	public void setContactAddress(String contactAddress)
	{
		this.contactAddress = contactAddress;
	}

	/**
	 * A second User, separate from buyer; both can be set at once, and nothing here compares them.
	 */
	@Expose(serialize = true, deserialize = true)
	@SerializedName(value = "receiverUser")
	private User receiverUser;
	
	public User getReceiverUser()
	{
		return receiverUser;
	}

	public void setReceiverUser(User receiverUser)
	{
		this.receiverUser = receiverUser;
	}

	
	/**
	 * The JSON key begins with a capital C, and Gson matches keys case-sensitively, so a payload
	 * key courseName would leave this field null.
	 */
	@Expose
	@SerializedName("CourseName")
	private String                  CourseName;// 课程名字

	public String getCourseName()
	{
		return CourseName;
	}

	/**
	 * The parameter differs from the field only in case, so the assignment needs no this
	 * qualifier.
	 */
	public void setCourseName(String courseName)
	{
		CourseName = courseName;
	}
	
	
	@Expose
	@SerializedName(value = "extra")
	private String extra;

	public String getExtra()
	{
		return extra;
	}

	public void setExtra(String extra)
	{
		this.extra = extra;
	}


	@Expose
	@SerializedName(value = "payName") 
	private String                  payName;

	public String getPayName()
	{
		return payName;
	}

	public void setPayName(String payName)
	{
		this.payName = payName;
	}
	
	@Expose
	@SerializedName(value = "accountNumber") 
	private String                  accountNumber; //账号
	
	public String getAccountNumber()
	{
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber)
	{
		this.accountNumber = accountNumber;
	}

	
	/**
	 * type, isViewed and isUsed are int flags rather than booleans, so any integer in the JSON is
	 * kept, while a JSON true or false would make Gson throw.
	 */
	@Expose
	@SerializedName(value = "type") 
	private int                  type;
	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}
	
	@Expose
	@SerializedName(value = "isViewed") 
	private int                  isViewed;
	
	public int getIsViewed()
	{
		return isViewed;
	}

	public void setIsViewed(int isViewed)
	{
		this.isViewed = isViewed;
	}
	
	
	@Expose
	@SerializedName(value = "isUsed") 
	private int                  isUsed;// 是否已使用
	
	public int getIsUsed()
	{
		return isUsed;
	}

	public void setIsUsed(int isUsed)
	{
		this.isUsed = isUsed;
	}

	/**
	 * A nested object that Gson fills from its own key, independent of seller and sellerName
	 * above.
	 */
	@Expose
	@SerializedName(value = "organizationInfo") 
	private OrganizationInfo organizationInfo;

	public OrganizationInfo getOrganizationInfo()
	{
		return organizationInfo;
	}

	public void setOrganizationInfo(OrganizationInfo organizationInfo)
	{
		this.organizationInfo = organizationInfo;
	}

	/**
	 * Stored apart from actualPaid and propertyPrice, and no method relates them; a settlement of
	 * 80 against a paid amount of 100 is kept as given.
	 */
	@Expose
	@SerializedName(value = "settlementPrice")
	private float                   settlementPrice;    // 结算价格

	public float getSettlementPrice()
	{
		return settlementPrice;
	}

	public void setSettlementPrice(float settlementPrice)
	{
		this.settlementPrice = settlementPrice;
	}

	
}
