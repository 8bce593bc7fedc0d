/*
 * Models one account that Gson decodes from or encodes to JSON, with each field under its
 * @SerializedName key. It extends ErrorCode, so the same object also carries that base class's
 * members. Most members are get/set pairs that store and return values as given. The area, city
 * and province getters differ: when the field is null they create and keep an empty model, so a
 * plain read can change what is later serialized. childOrFather nests one User inside another, and
 * toString prints only the first group of fields.
 */
package com.dordelix.best_learn.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dordelix.best_learn.util.ErrorCode;

import java.io.Serializable;
import java.util.List;

public class User extends ErrorCode implements Serializable{

	/**
	 * Kept fixed so Java serialization still reads stored instances; a new value makes instances
	 * written before the change unreadable.
	 */
	private static final long serialVersionUID = 1L;
	@Expose(serialize = true, deserialize = true)
	@SerializedName("uid")
    private long uid;
	@Expose(serialize = true, deserialize = true)
	@SerializedName("username")
    private String username;
	@Expose(serialize = true, deserialize = true)
	@SerializedName("regtime")
    private String regtime;
	@Expose(serialize = true, deserialize = true)
	@SerializedName("password")
    private String password;
	@Expose(serialize = true, deserialize = true)
	@SerializedName("avatar")
    private String avatar;
	/**
	 * isactive, isDone, isEnroll, haveOrg, haveChild and skip are ints, not booleans. JSON must
	 * send numbers for them, since a JSON true or false makes Gson fail to parse, and a missing
	 * key leaves 0.
	 */
	@Expose(serialize = true, deserialize = true)
	@SerializedName("isactive")
    private int isactive;
	@Expose(serialize = true, deserialize = true)
	@SerializedName("phone")
    private String phone;
	@Expose(serialize = true, deserialize = true)
	@SerializedName("rolecode")
    private String rolecode;
	@Expose(serialize = true, deserialize = true)
	@SerializedName("nickName")
    private String nickName;
	@Expose(serialize = true, deserialize = true)
	@SerializedName("gradeid")
    private int gradeid;
	/**
	 * flowers, money and rechargeRate are float, so JSON numbers are read at float precision.
	 */
	@Expose(serialize = true, deserialize = true)
	@SerializedName("flowers")
    private float flowers;
	@Expose(serialize = true, deserialize = true)
	@SerializedName("stars")
    private int stars;
	@Expose(serialize = true, deserialize = true)
	@SerializedName("hearts")
    private int hearts;
	@Expose(serialize = true, deserialize = true)
	@SerializedName("subjectid")
    private int subjectid;
	@Expose(serialize = true, deserialize = true)
	@SerializedName("invite_uid")
    private int invite_uid;
	@Expose(serialize = true, deserialize = true)
	@SerializedName("sponsor")
    private int sponsor;
	@Expose(serialize = true, deserialize = true)
	@SerializedName("address")
    private String address;
	@Expose(serialize = true, deserialize = true)
	@SerializedName("defaultPass")
    private String defaultPass;
	@Expose(serialize = true, deserialize = true)
	@SerializedName("isDone")
    private int isDone;// 是否已发送邀请码
	@Expose(serialize = true, deserialize = true)
	@SerializedName("payPwd")
    private String payPwd;// 支付密码
	@Expose(serialize = true, deserialize = true)
	@SerializedName("money")
    private float money;// 我的花瓣数
	@Expose(serialize = true, deserialize = true)
	@SerializedName("inviteCount")
    private int inviteCount;// 邀请人数
	/**
	 * The nested value is also a User and Gson follows it recursively. It must not point back to
	 * this object or to one above it, because Gson has no cycle handling and serialization would
	 * recurse until the stack overflows.
	 */
	@Expose(serialize = true, deserialize = true)
	@SerializedName("childOrFather")
    private User childOrFather;
	@Expose(serialize = true, deserialize = true)
	@SerializedName("inviteCode")
    private String inviteCode;// 邀请码
	@Expose(serialize = true, deserialize = true)
	@SerializedName("haveOrg")
    private int haveOrg;
	@Expose(serialize = true, deserialize = true)
	@SerializedName("xtgpId")
    private int xtgpId;// 系统机构id，（只是联系班系统）
	@Expose(serialize = true, deserialize = true)
	@SerializedName("xcpid")
    private int xcpid;//系统推广码id（只是联系推广码系统）
	@Expose(serialize = true, deserialize = true)
	@SerializedName("xcpname")
    private String xcpname;//系统推广码（只是联系推广码系统）
	@Expose(serialize = true, deserialize = true)
	@SerializedName("enrollId")
    private int enrollId;// 报名Id
	@Expose(serialize = true, deserialize = true)
	@SerializedName("isEnroll")
    private int isEnroll;
	@Expose(serialize = true, deserialize = true)
	@SerializedName("skip")
	private int skip;
	@Expose(serialize = true, deserialize = true)
	@SerializedName("activity")
	private Activity activity;//当前活动
	@Expose(serialize = true, deserialize = true)
	@SerializedName("rechargeTemplates")
	private List<RechargeRecord> rechargeTemplates;// 充值模板
	@Expose(serialize = true, deserialize = true)
	@SerializedName("haveChild")
	private int haveChild;// 是否有唐僧
	@Expose(serialize = true, deserialize = true)
	@SerializedName("rechargeRate")
	private float rechargeRate;// 花瓣转RMB汇率
	
	@Expose(serialize = true, deserialize = true)
	@SerializedName("orgs")
	private List<OrganizationJoin> orgs;// 机构
	
	@Expose(serialize = true, deserialize = true)
	@SerializedName("petName")
	private String petName;// 真名
	
	@Expose(serialize = true, deserialize = true)
	@SerializedName("area")
	private QuXianModel area;// 区
	@Expose(serialize = true, deserialize = true)
	@SerializedName("city")
	private CitisModel city;// 市
	@Expose(serialize = true, deserialize = true)
	@SerializedName("province")
	private ShengFenModel province;// 省
	@Expose(serialize = true, deserialize = true)
	@SerializedName("happyPromise")
		private String happyPromise;
	@Expose(serialize = true, deserialize = true)
	@SerializedName("app_version")
		private String app_version;
	
	public boolean isCheck;// 是否选择
	
	 public int getIsEnroll() {
		return isEnroll;
	}

	public void setIsEnroll(int isEnroll) {
		this.isEnroll = isEnroll;
	}
	public int getSkip() {
			return skip;
		}
	/**
	 * Returns the same int as getSkip despite the is prefix, so callers compare it to a number
	 * rather than using it as a boolean.
	 */
	public int isSkip() {
			return skip;
	}
	public void setSkip(int skip) {
		this.skip = skip;
	}
	
	 public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public List<RechargeRecord> getRechargeTemplates() {
		return rechargeTemplates;
	}

	public void setRechargeTemplates(List<RechargeRecord> rechargeTemplates) {
		this.rechargeTemplates = rechargeTemplates;
	}

	public int getHaveChild() {
		return haveChild;
	}

	public void setHaveChild(int haveChild) {
		this.haveChild = haveChild;
	}

	public float getRechargeRate() {
		return rechargeRate;
	}

	public void setRechargeRate(float rechargeRate) {
		this.rechargeRate = rechargeRate;
	}

	public List<OrganizationJoin> getOrgs() {
		return orgs;
	}

	public void setOrgs(List<OrganizationJoin> orgs) {
		this.orgs = orgs;
	}

	public String getPetName() {
		return petName;
	}
	

	/**
	 * These setters store whatever is passed, including null; a stored null is replaced by a fresh
	 * empty model at the next matching get.
	 */
	public void setArea(QuXianModel area) {
		this.area = area;
	}

	public void setCity(CitisModel city) {
		this.city = city;
	}

	public void setProvince(ShengFenModel province) {
		this.province = province;
	}

	/**
	 * Never returns null. On the first read of a missing area it creates an empty QuXianModel and
	 * keeps it, so later calls return that same instance and edits to it stay in this User. The
	 * field is then non-null, and Gson leaves out only null fields by default. After such a read,
	 * Gson therefore writes an empty area object where it would otherwise have omitted the key.
	 */
	public QuXianModel getArea() {
		if(area == null){
			area = new QuXianModel();
		}
		return area;
	}

	/**
	 * Same lazy creation as getArea, using CitisModel, with the same effect on what Gson later
	 * writes.
	 */
	public CitisModel getCity() {
		if(city == null){
			city = new CitisModel();
		}
		return city;
	}

	/**
	 * Same lazy creation as getArea, using ShengFenModel, with the same effect on what Gson later
	 * writes.
	 */
	public ShengFenModel getProvince() {
		if(province == null){
			province = new ShengFenModel();
		}
		return province;
	}

	public void setPetName(String petName) {
		this.petName = petName;
	}

	public String getHappyPromise() {
			return happyPromise;
		}

	public void setHappyPromise(String happyPromise) {
		this.happyPromise = happyPromise;
	}
	
	public String getApp_version() {
		return app_version;
	}

	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getRegtime() {
		return regtime;
	}

	public void setRegtime(String regtime) {
		this.regtime = regtime;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getIsactive() {
		return isactive;
	}

	public void setIsactive(int isactive) {
		this.isactive = isactive;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getRolecode() {
		return rolecode;
	}

	public void setRolecode(String rolecode) {
		this.rolecode = rolecode;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getGradeid() {
		return gradeid;
	}

	public void setGradeid(int gradeid) {
		this.gradeid = gradeid;
	}

	public float getFlowers() {
		return flowers;
	}

	public void setFlowers(float flowers) {
		this.flowers = flowers;
	}

	public int getStars() {
		return stars;
	}

	public void setStars(int stars) {
		this.stars = stars;
	}

	public int getHearts() {
		return hearts;
	}

	public void setHearts(int hearts) {
		this.hearts = hearts;
	}

	public int getSubjectid() {
		return subjectid;
	}

	public void setSubjectid(int subjectid) {
		this.subjectid = subjectid;
	}

	public int getInvite_uid() {
		return invite_uid;
	}

	public void setInvite_uid(int invite_uid) {
		this.invite_uid = invite_uid;
	}
	

	public int getSponsor() {
		return sponsor;
	}

	public void setSponsor(int sponsor) {
		this.sponsor = sponsor;
	}
	
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDefaultPass() {
		return defaultPass;
	}

	public void setDefaultPass(String defaultPass) {
		this.defaultPass = defaultPass;
	}

	public int getIsDone() {
		return isDone;
	}

	public void setIsDone(int isDone) {
		this.isDone = isDone;
	}
	public String getPayPwd() {
		return payPwd;
	}

	public void setPayPwd(String payPwd) {
		this.payPwd = payPwd;
	}
	
	public float getMoney() {
		return money;
	}

	public void setMoney(float money) {
		this.money = money;
	}

	public int getInviteCount() {
		return inviteCount;
	}

	public void setInviteCount(int inviteCount) {
		this.inviteCount = inviteCount;
	}

	/**
	 * Returns the nested User as stored. It is null when the JSON had no childOrFather key,
	 * because, unlike getArea, this getter makes no empty default.
	 */
	public User getChildOrFather() {
		return childOrFather;
	}

	public void setChildOrFather(User childOrFather) {
		this.childOrFather = childOrFather;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}
	
	public int getHaveOrg() {
		return haveOrg;
	}

	public void setHaveOrg(int haveOrg) {
		this.haveOrg = haveOrg;
	}

	public int getXtgpId() {
		return xtgpId;
	}

	public void setXtgpId(int xtgpId) {
		this.xtgpId = xtgpId;
	}

	public int getXcpid() {
		return xcpid;
	}

	public void setXcpid(int xcpid) {
		this.xcpid = xcpid;
	}

	public String getXcpname() {
		return xcpname;
	}

	public void setXcpname(String xcpname) {
		this.xcpname = xcpname;
	}

	public int getEnrollId() {
		return enrollId;
	}

	public void setEnrollId(int enrollId) {
		this.enrollId = enrollId;
	}
	/**
	 * Prints uid through hearts only, in declaration order. Later fields, the nested User and the
	 * inherited ErrorCode members are left out. A null string shows as the text null, e.g.
	 * username=null.
	 */
	@Override
	public String toString() {
		return "User [uid=" + uid + ", username=" + username + ", regtime="
				+ regtime + ", password=" + password + ", avatar=" + avatar
				+ ", isactive=" + isactive + ", phone=" + phone + ", rolecode="
				+ rolecode + ", nickName=" + nickName + ", gradeid=" + gradeid
				+ ", flowers=" + flowers + ", stars=" + stars + ", hearts="
				+ hearts + "]";
	}
	
}
