/*
 * Wraps SharedPreferences storage for the app: the logged-in user, group and child details, chat
 * target, traffic counters, first-run flags and saved logins, spread over several preference
 * files. Each saver writes with commit(), so the data is on disk before it returns, and each
 * getter supplies a default when the key is absent. The curr_, is_qun, fdmb_qid and ask_qid keys
 * in app_info append the uid read through getUser, so saveUser must run first to keep values apart
 * for each account; until then the suffix is 0.
 */
package com.dordelix.best_learn.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;

import com.dordelix.best_learn.pojo.Activity;
import com.dordelix.best_learn.pojo.CitisModel;
import com.dordelix.best_learn.pojo.Entity;
import com.dordelix.best_learn.pojo.QuXianModel;
import com.dordelix.best_learn.pojo.Qun;
import com.dordelix.best_learn.pojo.QunMember;
import com.dordelix.best_learn.pojo.ShengFenModel;
import com.dordelix.best_learn.pojo.User;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

	public class DataUtils {
		/**
		 * USER_DATA keeps the profile, daily counters, flags and saved logins. APP_SHARED keeps
		 * the first-run flag, last role and uid-suffixed keys. The other three names are the files
		 * for chat, traffic and group data.
		 */
		private static final String USER_DATA = "user";
		private static final String APP_SHARED = "app_info";
		private static final String CHAT_INFO="chat_info";
		private static final String liuliang="liuliang";
		private static final String QinRenTuan_Data="qun";
		public DataUtils() {
		}
		/**
		 * Stores a single path that each call overwrites, and the getter returns an empty string
		 * until one is saved.
		 */
		public static void recordUpLoadAnswerPicPath(Context context,String upLoadAnswerPicPath){
			SharedPreferences spf=context.getSharedPreferences(USER_DATA,
					Context.MODE_PRIVATE);
			spf.edit().putString("upLoadPicPath", upLoadAnswerPicPath).commit();
		}
		public static String getRecordUpLoadAnswerPicPath(Context context){
			SharedPreferences spf=context.getSharedPreferences(USER_DATA,
			Context.MODE_PRIVATE);
			return spf.getString("upLoadPicPath", "");
		}
		
		/**
		 * True when writeAreamInfoExist has stored the same number under "aream"+isProvince. An
		 * unwritten key reads -1, so readAreamInfoExist(c, 2) is false until
		 * writeAreamInfoExist(c, 2) runs.
		 */
		public static boolean  readAreamInfoExist(Context c,int isProvince){
			SharedPreferences spf=c.getSharedPreferences(USER_DATA,
					Context.MODE_PRIVATE);	
			int aa=spf.getInt("aream"+isProvince, -1);
			if(aa == isProvince){
				return true;
			}else{
				return false;
			}
		}
		
		/**
		 * Both the key suffix and the value are isProvince, which is what the reader compares; the
		 * method returns commit()'s success flag.
		 */
		public static boolean writeAreamInfoExist(Context c,int isProvince){
			SharedPreferences spf=c.getSharedPreferences(USER_DATA,
					Context.MODE_PRIVATE);	
			return spf.edit().putInt("aream"+isProvince, isProvince).commit();
		}
		
		/**
		 * 获取Application中meta信息
		 */
		public static  String getMetaValue(Context context, String metaKey) {
			// A null context or key, a package that cannot be found, a missing meta-data bundle or
			// an absent key all give null.
			if (context == null || metaKey == null) {
				return null;
			}
			String value = null;
			try {
				ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
						context.getPackageName(), PackageManager.GET_META_DATA);
				Bundle metaData = null;
				if(null != ai) {
					metaData = ai.metaData;
				}
				if(null != metaData) {
					// Bundle.getString returns null when the meta-data value is not a string, for
					// example an integer literal in the manifest.
					value = metaData.getString(metaKey);
				}
			} catch (NameNotFoundException e) {
			}
			return value;
		}
		
		/**
		 * Gate for a daily limit per type key, checked alongside registerAddCount, which writes
		 * the same two keys: the count and type+"day".
		 */
		public static boolean registerMoreThreed(Context paramContext,String type){
			SharedPreferences spf=paramContext.getSharedPreferences(USER_DATA,Context.MODE_PRIVATE);
			int count= spf.getInt(type, 0);
			int localDay = spf.getInt(type + "day", 0);
			// Calendar.get(7) is DAY_OF_WEEK (1 to 7), so a stored weekday that differs from
			// today's means the count is stale and the call is allowed.
			int currentDay = Calendar.getInstance().get(7);
			if (localDay != currentDay) {
				return true;
			}else if(count>5){
				return false;
			}
			return true;
		}
		
		/**
		 * On a new weekday it writes the day and resets count to 0 before the increment, so the
		 * first call of the day stores 1.
		 */
		public static void registerAddCount(Context paramContext,String type){
			SharedPreferences spf=paramContext.getSharedPreferences(USER_DATA,Context.MODE_PRIVATE);
			Editor localEditor=spf.edit();
			int count= spf.getInt(type, 0);
			int localDay = spf.getInt(type + "day", 0);
			int currentDay = Calendar.getInstance().get(7);
			if (localDay != currentDay) {
				localEditor.putInt(type + "day", currentDay);
				count=0;
			}
			localEditor.putInt(type, ++count);
			localEditor.commit();
		}
		/**
		 * Writes every profile field to the user file under the keys getUser reads, so the two
		 * must keep matching names and types; for example, money goes in as a float under
		 * "moneny".
		 */
		public static void saveUser(User user, Context paramContext) {
			SharedPreferences spf = paramContext.getSharedPreferences(USER_DATA,
					Context.MODE_PRIVATE);
			Editor localEditor=spf.edit();
			
			localEditor.putLong("uid", user.getUid());
			localEditor.putString("username", user.getUsername());
			localEditor.putInt("invite_uid", user.getInvite_uid());
			System.out.println("属性"+user.getUid());
			localEditor.putString("regtime", user.getRegtime());
			
			localEditor.putString("rolecode", user.getRolecode());
			localEditor.putString("phone", user.getPhone());
			localEditor.putString("password", user.getPassword());
			localEditor.putString("avatar", user.getAvatar());
			localEditor.putInt("isactive", user.getIsactive());
			localEditor.putInt("gradeid", user.getGradeid());
			localEditor.putFloat("flowers", user.getFlowers());
			localEditor.putFloat("moneny", user.getMoney());
			
			localEditor.putString("app_version",user.getApp_version());
			localEditor.putString("happyPromise", user.getHappyPromise());
			localEditor.putString("petName", user.getPetName());
			
			// Missing province, city or area objects are replaced on the passed user itself with
			// empty models so their ids can be read, which changes the caller's user.
			if (user.getProvince() == null) {
				user.setProvince(new ShengFenModel());
			}
			if (user.getCity() == null) {
				user.setCity(new CitisModel());
			}
			if (user.getArea() == null) {
				user.setArea(new QuXianModel());
			}
			
			localEditor.putInt("provinceid", user.getProvince().getProvinceid());
			localEditor.putInt("cityid", user.getCity().getCityid());
			localEditor.putInt("areaid", user.getArea().getAreaid());
			localEditor.putInt("sponsor", user.getSponsor());
			localEditor.putString("address", user.getAddress());
			
			localEditor.putString("defaultPass", user.getDefaultPass());
			localEditor.putInt("haveChild", user.getHaveChild());
			localEditor.putFloat("rechargeRate", user.getRechargeRate());
			
			localEditor.putInt("skip", user.getSkip());
			localEditor.putInt("isDone",user.getIsDone());
			localEditor.putString("payPwd", user.getPayPwd());

			localEditor.commit();
		}
		
		/**
		 * Replaces only the password key and stores an empty string when password is null.
		 */
		public static void saveUserPassword(String password,Context paramContext){
			SharedPreferences spf= paramContext.getSharedPreferences(USER_DATA, Context.MODE_PRIVATE);
			Editor localEditor=spf.edit();
			localEditor.putString("password", password==null?"":password);
			localEditor.commit();
		}
		
		/**
		 * Builds a new User from the user file on each call. Absent keys give defaults such as uid
		 * 0, rolecode "0" and avatar "0", so a User object comes back even before any login has
		 * been saved.
		 */
		public static User getUser(Context paramContext) {
			
			SharedPreferences spf = paramContext.getSharedPreferences(USER_DATA,
					Context.MODE_PRIVATE);
			
			User u = new User();			
			
			u.setUid(spf.getLong("uid", 0));
			u.setUsername(spf.getString("username", ""));
			u.setInvite_uid(spf.getInt("invite_uid", 0));
			u.setRegtime(spf.getString("regtime", "0"));
			
			u.setRolecode(spf.getString("rolecode", "0"));
			u.setPhone(spf.getString("phone", ""));
			u.setPassword(spf.getString("password", ""));
			u.setAvatar(spf.getString("avatar", "0"));
			u.setIsactive(spf.getInt("isactive", 0));
			u.setGradeid(spf.getInt("gradeid", 0));
			u.setFlowers(spf.getFloat("flowers", 0));
			u.setMoney(spf.getFloat("moneny", 0));
			
			u.setApp_version(spf.getString("app_version", "0"));
			
			u.setHappyPromise(spf.getString("happyPromise", ""));
			u.setPetName(spf.getString("petName", ""));
			
			// Area, province and city are each created when null before their id is set from the
			// file.
			if(u.getArea() == null){
				u.setArea(new QuXianModel());			
			}
			u.getArea().setAreaid(spf.getInt("areaid", 0));
			
			if(u.getProvince() == null){
				u.setProvince(new ShengFenModel());			
			}
			u.getProvince().setProvinceid(spf.getInt("provinceid", 0));
			
			if(u.getCity() == null){
				u.setCity(new CitisModel());			
			}
			u.getCity().setCityid(spf.getInt("cityid", 0));
			
			u.setSponsor(spf.getInt("sponsor", 0));
			u.setAddress(spf.getString("address", ""));
			u.setDefaultPass(spf.getString("defaultPass", ""));
			u.setHaveChild(spf.getInt("haveChild", 0));
			u.setRechargeRate(spf.getFloat("rechargeRate", 0));
			
			u.setIsDone(spf.getInt("isDone", 0));
			u.setSkip(spf.getInt("skip", 0));
			u.setActivity((Activity) spf.getStringSet("activity",null));
			u.setPayPwd(spf.getString("payPwd", null));
			return u;
		}
		//保存亲人团信息
		public static void saveQinRenTuanInfo(Qun<QunMember> q,Context c){
			// Keeps only the group's qid and uid in the qun file, not its members.
			// getQinRenTuanInfo returns a fresh Qun holding those two ids, or 0 when unset.
			SharedPreferences sharedPreferences=c.getSharedPreferences(QinRenTuan_Data,
					Context.MODE_PRIVATE);
			Editor se=sharedPreferences.edit();
			se.putInt("qid",q.getQid());
			se.putInt("uid", q.getUid());
			se.commit();
		}
		
		//获取亲人团信息
		public static Qun<QunMember> getQinRenTuanInfo(Context c){
			SharedPreferences s=c.getSharedPreferences(QinRenTuan_Data,
					Context.MODE_PRIVATE);
			Qun<QunMember> qq=new Qun<QunMember>();
			qq.setQid(s.getInt("qid", 0));
			qq.setUid(s.getInt("uid", 0));
			return qq;
		}
		
		//保存孩子信息
		public static void saveChildInfo(QunMember qm,Context c){
			 // Shares the qun file with the group ids, so this phone key is separate from the
			 // phone in the user file. getChildInfo fills a new QunMember, using "0" for a missing
			 // phone or nickname and 0 for grade.
			 SharedPreferences sharedPreferences=c.getSharedPreferences(QinRenTuan_Data,
					 Context.MODE_PRIVATE);
			Editor spf=sharedPreferences.edit();
			spf.putString("phone",qm.getPhone());//电话
			spf.putString("nickname", qm.getNickname());//昵称
			spf.putInt("gradeid", qm.getGradeid());//年级
			spf.commit();		
		}
		//获取孩子信息
		public static QunMember getChildInfo(Context c){
			SharedPreferences sp=c.getSharedPreferences(QinRenTuan_Data,
					Context.MODE_PRIVATE);
			QunMember qm=new QunMember();
			qm.setPhone(sp.getString("phone", "0"));
			qm.setNickname(sp.getString("nickname", "0"));
			qm.setGradeid(sp.getInt("gradeid", 0));
			return qm;
		}
		
		
		/**
		 * Holds one chat target at a time, and each save overwrites the id, name, nick and group
		 * flag.
		 */
		public static void chatInfoSave(Entity mEntity,Context paramContext){
			SharedPreferences spf=paramContext.getSharedPreferences(CHAT_INFO, Context.MODE_PRIVATE);
			Editor localEditor=spf.edit();
			localEditor.putInt("chat_id", mEntity.getId());
			localEditor.putString("chat_name", mEntity.getName());
			localEditor.putString("chat_nick", mEntity.getNickName());
			localEditor.putBoolean("chat_is_qun", mEntity.isQunChat());
			localEditor.commit();
		}
		
		public static  Entity getChatInfo(Context paramContext){
			SharedPreferences sp=paramContext.getSharedPreferences(CHAT_INFO,Context.MODE_PRIVATE);
			int id=sp.getInt("chat_id", 0);
			String name=sp.getString("chat_name","");
			String nameNick=sp.getString("chat_nick", "");
			boolean isQunchat=sp.getBoolean("chat_is_qun", false);
		    // Passes the stored values in the order id, nick, name, group flag; with nothing saved
		    // these are 0, "", "" and false.
		    Entity  mEntity=new Entity(id,nameNick,name,isQunchat);
		    return mEntity;
		}
		
		
		/**
		 * Sets the first flag to false, and isFirst reads true until this has run once.
		 */
		public static void fisrt(Context paramContext){
			
			SharedPreferences spf=paramContext.getSharedPreferences(APP_SHARED, Context.MODE_PRIVATE);
			Editor localEditor=spf.edit();
			localEditor.putBoolean("first", false);
			localEditor.commit();
		}

		public static boolean isFirst(Context paramContext){
			
			SharedPreferences spf=paramContext.getSharedPreferences(APP_SHARED, Context.MODE_PRIVATE);
			return spf.getBoolean("first", true);
		}

		//设置当前uid 每个用户登录得都存一个对应得uid
		public static void setCurrUid(Context context,int uid){
			// The key is "curr_uid" plus the logged-in uid from getUser, for example "curr_uid42"
			// for uid 42, so each account on the device keeps its own entry. The setters and
			// getters below follow the same pattern.
			SharedPreferences spf=context.getSharedPreferences(APP_SHARED, Context.MODE_PRIVATE);
			Editor localEditor=spf.edit();
			localEditor.putInt("curr_uid"+getUser(context).getUid(), uid);
			localEditor.commit();
		}
		// 得到当前uid 每个用户登录得都存一个对应得uid 
		public static int getCurrUid(Context context){
			SharedPreferences spf=context.getSharedPreferences(APP_SHARED, Context.MODE_PRIVATE);
			return spf.getInt("curr_uid"+getUser(context).getUid(), 0);
		}

		//设置昵称 每个用户登录得都存一个对应得NICKNAME
		public static void setCurrNickname(Context context,String nickName){
			SharedPreferences spf=context.getSharedPreferences(APP_SHARED, Context.MODE_PRIVATE);
			Editor localEditor=spf.edit();
			localEditor.putString("curr_nickname"+getUser(context).getUid(), nickName);
			localEditor.commit();
		}

		//得到昵称   每个用户登录得都存一个对应得NICKNAME
		public static String getCurrNickName(Context context){
			SharedPreferences spf=context.getSharedPreferences(APP_SHARED, Context.MODE_PRIVATE);
			return spf.getString("curr_nickname"+getUser(context).getUid(), "");
		}
		//存qid 每个用户都有一个qid
		public static void setCurrQid(Context context,int qid){
			// Both setCurrQid and getCurrqid resolve the suffix at call time, so a value saved
			// under one login is not seen after another user has been saved.
			SharedPreferences spf=context.getSharedPreferences(APP_SHARED, Context.MODE_PRIVATE);
			Editor localEditor=spf.edit();
			localEditor.putInt("curr_qid"+getUser(context).getUid(), qid);
			localEditor.commit();
		}
		//得到qid 每个用户都有一个qid
		public static int getCurrqid(Context context){
			SharedPreferences spf=context.getSharedPreferences(APP_SHARED, Context.MODE_PRIVATE);
			return spf.getInt("curr_qid"+getUser(context).getUid(), 0);
		}
		//设置是或不是qun
		public static void setIsQun(Context context,boolean qun){
			// Reads false for an account that never set it.
			SharedPreferences spf=context.getSharedPreferences(APP_SHARED, Context.MODE_PRIVATE);
			Editor localEditor=spf.edit();
			localEditor.putBoolean("is_qun"+getUser(context).getUid(), qun);
			localEditor.commit();
		}
		//得到是或不是qun
		public static boolean getIsQun(Context context){
			SharedPreferences spf=context.getSharedPreferences(APP_SHARED, Context.MODE_PRIVATE);
			return spf.getBoolean("is_qun"+getUser(context).getUid(), false);
		}
		//存放梦想团队的qid
		public static void setFDMBQid(Context context,int qid){
			// getFDMBqid reads this same fdmb_qid+uid key and returns 0 when it is unset.
			SharedPreferences spf=context.getSharedPreferences(APP_SHARED, Context.MODE_PRIVATE);
			Editor localEditor=spf.edit();
			localEditor.putInt("fdmb_qid"+getUser(context).getUid(), qid);
			localEditor.commit();
		}
		
		/**
		 * 保存在线提问界面群ID
		 */
		
		public static void setAskQid(Context context,String qid){
			// Stored as a string, unlike the other group ids, and getAskqid returns "" when it is
			// unset.
			SharedPreferences spf=context.getSharedPreferences(APP_SHARED, Context.MODE_PRIVATE);
			Editor localEditor=spf.edit();
			localEditor.putString("ask_qid"+getUser(context).getUid(), qid);
			localEditor.commit();
		}
		
		/**
		 * 获取在线提问界面群ID
		 */
		public static String getAskqid(Context context){
			SharedPreferences spf=context.getSharedPreferences(APP_SHARED, Context.MODE_PRIVATE);
			return spf.getString("ask_qid"+getUser(context).getUid(), "");
		}
		
		public static int getFDMBqid(Context context){
			SharedPreferences spf=context.getSharedPreferences(APP_SHARED, Context.MODE_PRIVATE);
			return spf.getInt("fdmb_qid"+getUser(context).getUid(), 0);
		}
		
		/**
		 * The three liuliang values are plain longs in their own file with no uid suffix, so all
		 * accounts share them. Each saver overwrites its value, and each getter returns 0 when
		 * unset.
		 */
		public static void  saveLastLiuLiang(Context context,long total){
			SharedPreferences.Editor localEditor=context.getSharedPreferences(liuliang,
			Context.MODE_PRIVATE).edit();
			localEditor.putLong("lastLiuLiang", total);
			localEditor.commit();
		}
		public static long  getLastLiuLiang(Context context){
			SharedPreferences  localEditor=context.getSharedPreferences(liuliang,
			Context.MODE_PRIVATE);
			return localEditor.getLong("lastLiuLiang",0);
		}
		public static void  saveTotalLiuliang(Context context,long total){
			SharedPreferences.Editor localEditor=context.getSharedPreferences(liuliang,
			Context.MODE_PRIVATE).edit();
			localEditor.putLong("TotalLiuliang", total);
			localEditor.commit();
			
		}
		public static long  getTotalLiuliang(Context context){
			SharedPreferences  localEditor=context.getSharedPreferences(liuliang,
			Context.MODE_PRIVATE);
			return localEditor.getLong("TotalLiuliang",0);
			
		}
		
		public static void  saveCurrLiuLiang(Context context,long currLiuLiang){
			SharedPreferences.Editor localEditor=context.getSharedPreferences(liuliang,
			Context.MODE_PRIVATE).edit();
			localEditor.putLong("currLiuLiang", currLiuLiang);
			localEditor.commit();
		}
		public static long getCurrLiuliang(Context context){
			SharedPreferences  localEditor=context.getSharedPreferences(liuliang,
			Context.MODE_PRIVATE);
			return localEditor.getLong("currLiuLiang",0);
		}
		
		//最近使用这台pad的用户角色
		public static void setLastRole(Context context,String role_code){
			// Device-wide rather than uid-suffixed: it holds the last role saved by any account,
			// or "" before one is saved.
			SharedPreferences.Editor localEditor=context.getSharedPreferences(APP_SHARED,
			Context.MODE_PRIVATE).edit();
			localEditor.putString("last_user_role", role_code);
			localEditor.commit();
		}
		public static String getLastRole(Context context){
			SharedPreferences  localEditor=context.getSharedPreferences(APP_SHARED,
			Context.MODE_PRIVATE);
			return localEditor.getString("last_user_role","");
		}
		
		
		//终端启动和停止学习的时间
		public static void savePadUseTimes(Context context,String[] startAndEndTimes){
			// Ignores null or arrays with fewer than two items, which leaves earlier times in
			// place. Index 0 is the start, index 1 is the end, and any extra items are dropped.
			if(startAndEndTimes==null||startAndEndTimes.length<2){
				return ;
			}
			SharedPreferences.Editor localEditor = context.getSharedPreferences("Pad_Use_Times",
			Context.MODE_PRIVATE).edit();
			localEditor.putString("start_time", startAndEndTimes[0]);
			localEditor.putString("end_time", startAndEndTimes[1]);
			localEditor.commit();
		}
		public static String[] getPadUseTimes(Context context){
			SharedPreferences  localEditor=context.getSharedPreferences("Pad_Use_Times",
			Context.MODE_PRIVATE);
			// With no saved values the window covers the whole day, "00:00" to "23:59".
			String []startAndEndTimes = new String[]{localEditor.getString("start_time", "00:00"),localEditor.getString("end_time", "23:59")};
			return startAndEndTimes;
		}

		/**
		 * Defaults differ: getIsFirstInstall reads true until set, while the two password flags
		 * below read false.
		 */
		public static void saveIsFirstInstall(boolean isFirstInstall,Context paramContext){
			SharedPreferences spf = paramContext.getSharedPreferences(DataUtils.USER_DATA,Context.MODE_PRIVATE);
			Editor localEditor= spf.edit();
			localEditor.putBoolean("KEY_IS_FIRST_INSTALL", isFirstInstall);
			localEditor.commit();
		}
		
		public static boolean getIsFirstInstall(Context paramContext){
			SharedPreferences spf = paramContext.getSharedPreferences(DataUtils.USER_DATA,Context.MODE_PRIVATE);
			boolean isFirstInstall = spf.getBoolean("KEY_IS_FIRST_INSTALL", true);
			return isFirstInstall;
		}
		
		public static void saveFlagStepIntoSpiritNeedPassword(boolean isNeed,Context paramContext){
			SharedPreferences spf = paramContext.getSharedPreferences(DataUtils.USER_DATA,Context.MODE_PRIVATE);
			Editor localEditor= spf.edit();
			localEditor.putBoolean("KEY_IS_NEED_PASSWORD_STEP_INTO_SPIRIT", isNeed);
			localEditor.commit();
		}
		
		public static boolean getFlagStepIntoSpiritNeedPassword(Context paramContext){
			SharedPreferences spf = paramContext.getSharedPreferences(DataUtils.USER_DATA,Context.MODE_PRIVATE);
			boolean isNeed = spf.getBoolean("KEY_IS_NEED_PASSWORD_STEP_INTO_SPIRIT", false);
			return isNeed;
		}	
		
		public static void saveIsUpdateDefaultPassword(boolean isUpdateDefaultPassword,Context paramContext){
			SharedPreferences spf = paramContext.getSharedPreferences(DataUtils.USER_DATA,Context.MODE_PRIVATE);
			Editor localEditor= spf.edit();
			localEditor.putBoolean("KEY_UPDATE_DEFAULT_PASSWORD", isUpdateDefaultPassword);
			localEditor.commit();
		}
		public static boolean getIsUpdateDefaultPassword(Context paramContext){
			SharedPreferences spf = paramContext.getSharedPreferences(DataUtils.USER_DATA,Context.MODE_PRIVATE);
			boolean isUpdateDefaultPassword = spf.getBoolean("KEY_UPDATE_DEFAULT_PASSWORD", false);
			return isUpdateDefaultPassword;
		}	
		
		/**
		 * Keeps saved logins in one string of "username#password," entries, newest first. An
		 * existing entry for the name is removed before the new one is prepended, so
		 * "bob#1,amy#2," with amy re-saved as 3 becomes "amy#3,bob#1,".
		 */
		public static void saveUserLoginInfo(String username,String password,Context context){
			SharedPreferences sp = context.getSharedPreferences(USER_DATA,Context.MODE_PRIVATE);
			String userLoginInfos = sp.getString("KEY_LOGIN_USER_INFO", "");
			
			if(userLoginInfos.contains(username +"#")){//有相同账号
				delUserLoginInfo(username,context);//删除原来的
				// The string must be read again because delUserLoginInfo committed a new value,
				// while the local copy still holds the old entry.
				userLoginInfos = sp.getString("KEY_LOGIN_USER_INFO", "");
			}
			//最近登录放在最前面
			userLoginInfos = username +"#" + password + "," + userLoginInfos;
			
			Editor editor = context.getSharedPreferences(USER_DATA,Context.MODE_PRIVATE).edit();
			editor.putString("KEY_LOGIN_USER_INFO", userLoginInfos);
			editor.commit();
		}
		
		/**
		 * split(",") drops the trailing empty piece left by the final comma, and each kept entry
		 * is written back with its comma, so the remaining entries keep their newest-first order.
		 */
		public static void delUserLoginInfo(String username,Context context){
			String[] userArray = context.getSharedPreferences(USER_DATA,
			Context.MODE_PRIVATE).getString("KEY_LOGIN_USER_INFO", "").split(",");
			StringBuilder sb = new StringBuilder();
			for(int i = 0 ; i < userArray.length ; i++){
				//每条记录为 账号#密码，只删除该账号自己的记录
				if(!userArray[i].startsWith(username + "#")){
					sb.append(userArray[i] + ",");
				}
			}
			String userLoginInfos = sb.toString();
			Editor editor = context.getSharedPreferences(USER_DATA,Context.MODE_PRIVATE).edit();
			editor.putString("KEY_LOGIN_USER_INFO", userLoginInfos);
			editor.commit();
		}
		
		public static String getUserLoginInfos(Context context){
			String userLoginInfos = context.getSharedPreferences(USER_DATA,Context.MODE_PRIVATE)
					.getString("KEY_LOGIN_USER_INFO", "");
			return userLoginInfos;
		}
		
		/**
		 * Returns the first comma-separated entry, which is the most recent "username#password".
		 * With nothing saved, splitting "" yields one empty string, so the result is "".
		 */
		public static String getLatestLoginInfo(Context context){
			String userLoginInfos = context.getSharedPreferences(USER_DATA,Context.MODE_PRIVATE)
					.getString("KEY_LOGIN_USER_INFO", "").split(",")[0];
			return userLoginInfos;
		}
		
		/**
		 * Role code "4" marks a child, the same test ActionRecordUtils uses before reporting, and
		 * a null user gives false.
		 */
		public static boolean isChild(User currentUser){
			return currentUser != null && currentUser.getRolecode().equals("4"); 
		}
		
		/**
		 * Adds the name to a string set in the user file. The set from getStringSet is copied
		 * first because Android forbids changing the returned instance, and putting a new set
		 * object makes the change persist.
		 */
		public static void saveDoExcerciseInfo(String username,Context context){
			SharedPreferences sp = context.getSharedPreferences(USER_DATA,Context.MODE_PRIVATE);
			Set<String> userDoExerciseInfos = new HashSet<String>(sp.getStringSet("KEY_IS_FIRST_DO_EXERCISE", new HashSet<String>()));
			userDoExerciseInfos.add(username);
			Editor editor = context.getSharedPreferences(USER_DATA,Context.MODE_PRIVATE).edit();
			editor.putStringSet("KEY_IS_FIRST_DO_EXERCISE", userDoExerciseInfos);
			editor.commit();
		}
		
		/**
		 * True once saveDoExcerciseInfo has stored this exact name, while the empty default set
		 * gives false.
		 */
		public static boolean getIsDoExcerciseInfo(String username,Context context){
			SharedPreferences sp = context.getSharedPreferences(USER_DATA,Context.MODE_PRIVATE);
			Set<String> userDoExerciseInfos = sp.getStringSet("KEY_IS_FIRST_DO_EXERCISE", new HashSet<String>());
			return userDoExerciseInfos.contains(username);
		}
	}
