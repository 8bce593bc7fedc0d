/*
 * Static helpers that round numbers to two decimals, as text or as a float, and mask the middle of
 * phone-like strings.
 */
package com.dordelix.best_learn.util;

import java.text.DecimalFormat;

public class FormatterUtils {
	public static final DecimalFormat DISTANCE_FORMATER = new DecimalFormat("0.00");
	public static final DecimalFormat FLOAT_FORMATER = new DecimalFormat("0.00");
	public static final DecimalFormat DECIMAL_FORMATER_WITH_2 = new DecimalFormat("##0.00");

	public static String formateDistance(double kms) {
		return DISTANCE_FORMATER.format(kms);
	}

	/**
	 * Rounds by formatting and then parsing back, so 3.14159 becomes 3.14; if the text will not
	 * parse, the unrounded value is returned.
	 */
	public static float formateFloat(float price) {
		String s = FLOAT_FORMATER.format(price);
		try {
			float result = Float.valueOf(s);
			return result;
		} catch (Exception e) {
			return price;
		}
	}

	public static String formateDecimalWith2(float decimal) {
		String result = DECIMAL_FORMATER_WITH_2.format(decimal);
		return result;
	}
	/**
	 * 隐藏手机号中间4位号码
	 */
	public static String formatPhoneNumber(String loginUser){
		// Needs at least seven characters or substring throws; "13812345678" becomes
		// "138****5678".
		String prefix = loginUser.substring(0, 3);
		String endfix = loginUser.substring(7, loginUser.length());
		loginUser = prefix.concat("****").concat(endfix);
		return loginUser;
	}
	
	public static String formatData(String loginUser){
		// Strings of seven characters or fewer come back unchanged; longer ones keep three leading
		// and four trailing characters, so "abcdefgh" becomes "abc****efgh".
		if(loginUser.length() > 7){
			String prefix = loginUser.substring(0, 3);
			String endfix = loginUser.substring(loginUser.length()-4, loginUser.length());
			loginUser = prefix.concat("****").concat(endfix);
		}
		return loginUser;
	}
	
}
