package com.dordelix.best_learn.util;

import java.util.regex.Pattern;

public class ToolsRegex {

	/** A mainland mobile number: 11 digits starting with 13 to 19. */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * Null gives false. The text is not trimmed, so spaces around the number fail.
	 */
	public static boolean isMobileNumber(String text) {
		return text != null && MOBILE.matcher(text).matches();
	}

	/** Hides the middle four digits of a mobile number; any other text is returned as it is. */
	public static String encodingPhone(String text) {
		// Only a full mobile number reaches the formatter.
		return isMobileNumber(text) ? FormatterUtils.formatPhoneNumber(text) : text;
	}
}
