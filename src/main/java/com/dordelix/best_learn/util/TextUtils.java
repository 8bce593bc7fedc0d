/*
 * Treats null and the empty string alike; text of only whitespace counts as not empty.
 */
package com.dordelix.best_learn.util;

public class TextUtils {

	/***
	 * 判断传入的字符串是否为空，包括判断它是否为null
	 * @param text
	 * @return
	 */
	public static final boolean isNullOrEmpty(String text){

		return text==null || "".equals(text);
	}

}
