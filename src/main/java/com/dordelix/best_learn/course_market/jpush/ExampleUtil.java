package com.dordelix.best_learn.course_market.jpush;

import java.util.regex.Pattern;

public class ExampleUtil {

	/** A JPush tag or alias may hold only digits, letters, Chinese and _!@#$&*+=.| */
	private static final Pattern TAG_ALIAS = Pattern.compile("^[\u4e00-\u9fa50-9a-zA-Z_!@#$&*+=.|]+$");

	/**
	 * The whole of s must match, with at least one character. A null s is not accepted, because
	 * matcher needs a string.
	 */
	public static boolean isValidTagAndAlias(String s) {
		return TAG_ALIAS.matcher(s).matches();
	}
}
