/*
 * Holds shared constants for the app: an image directory on external storage, string keys for
 * passing values between screens and for stored preferences, string user role codes, and integer
 * type, status and flag codes.
 */
package com.dordelix.best_learn;

import android.os.Environment;

public class Constant {

	/**
	 * Built once, when the class loads, from the device's external storage root; the trailing
	 * slash lets a file name be appended directly, so IMAGE_PATH + PERSONAL_HEAD ends in
	 * "/image/personal_head.png".
	 */
	public static final String IMAGE_PATH = Environment.getExternalStorageDirectory().getPath()
			+ "/xing6688/best_learn/image/";

	public static final int EXIT_CODE = 16;
	public static final String PERSONAL_HEAD = "personal_head.png";
	/*跳转标签*/
	public static final String PRACTICE_QUESTIONS="PRACTICE_QUESTIONS";
	public static final String SUBJECT="SUBJECT";
	public static final String GRADE="GRADE";
	public static final String TERM="TERM";
	public static final String UNIT="UNIT";
	//对应Preferences的存储
	public static final String KEY_GRADE_ID = "KEY_GRADE_ID";
	public static final String KEY_SELECTE_TERMINAL = "KEY_SELECTE_TERMINAL";
	public static final String KEY_SELECTE_SEMESTER="KEY_SELECTE_SEMESTER";
	public static final String KEY_SELECTE_GRADE="KEY_SELECTE_GRADE";
	public static final String KEY_SELECTE_SUBJECT="KEY_SELECTE_SUBJECT";
	public static final String KEY_CONTEST_TYPE="KEY_CONTEST_TYPE";
	public static final String KEY_CONSOLIDATE_TYPE="KEY_CONSOLIDATE_TYPE";


	public static final String  USER_ID 		="uid";
	//用户角色名称
	public static final String  USER_ROLECODE_ADMIN	 	      =	"1";
	public static final String  USER_ROLECODE_LAOSHI 		  =	"2";
	public static final String  USER_ROLECODE_PERSON 		  =	"3";
	public static final String  USER_ROLECODE_CHILD 		  =	"4";
	public static final String  USER_ROLECODE_STAR_TEACHER    =	"5";
	public static final String  USER_ROLECODE_DONATOR 		  =	"8";
	public static final String  USER_ROLECODE_EXPERIENCE_TEACHER 			  =	"11";
	/**
	 * Values repeat across groups (TYPE_GET_TIKU and TYPE_CONSOLIDATE_UNIT are both 0;
	 * TYPE_CONTEST_LEARNGIN and TYPE_WAIT_DISPOSE are both 1), so a number only has meaning within
	 * its own group.
	 */
	public static final int TYPE_GET_TIKU = 0;
	public static final int TYPE_GET_ANQUAN_ID = 9;
	public static final int TYPE_CONSOLIDATE_UNIT = 0;    // 单元测试
	public static final int TYPE_CONSOLIDATE_TERMINAL = 1;// 期末测试
	public static final int TYPE_CONSOLIDATE_KNOWLEDGE = 2; // 知识点测试
	public static final int TYPE_CONTEST_LEARNGIN = 1;
	public static final int TYPE_CONTEST_ANSWER = 2;
	public static final int TYPE_CONTEST_NOTICEMENT = 3;
	public static final int TYPE_MATH_CHINESE_CONTEST = 6;
	public static final int TYPE_ALL_CONTEST_ = 7;
	public static final int TYPE_EXCHANGE = 4;// 兑换
	public static final int TYPE_WAIT_DISPOSE = 1;// 待处理
	public static final int TYPE_HAVE_AGREE = 2;// 已同意
	public static final int TYPE_HAVE_REFUSE = 3;// 已拒绝
	public static final int TYPE_GET_NOTICE_ID_ = 60;


	public static final int CODE_SELLER_ID = 0;
	/**
	 * Marks whether a test is done: 0 means not done, 1 means done.
	 */
	public static final int FLAG_TEST_NOT_DONE = 0;
	public static final int FLAG_TEST_HAVE_DONE = 1;

}
