package com.dordelix.best_learn.util;

import android.content.Context;
import android.widget.EditText;

/**
 * Input checks of the forms. The checks on an EditText named by a tip ("name" of the field) show
 * the problem in a toast and return true when they find it; the others return whether the input is
 * valid.
 */
public class ToolsValidate {

	private static final int PASSWORD_MIN_LENGTH = 6;
	private static final int PASSWORD_MAX_LENGTH = 16;

	public static boolean hasInternetConnected(Context context) {
		return NetWorkUtil.isNetworkAvailable(context);
	}

	/** True (and a toast) when the field is empty or blank. */
	public static boolean isEmpty(EditText editText, String tip) {
		if (editText.getText().toString().trim().length() == 0) {
			ToastUtil.show(editText.getContext(), tip + "不能为空");
			return true;
		}
		return false;
	}

	/** True (and a toast) when the field holds anything but digits. */
	public static boolean isNumber(EditText editText, String tip) {
		// Trimmed first. An empty field fails too, because \d+ needs at least one digit. Without
		// flags, \d matches only 0-9.
		if (!editText.getText().toString().trim().matches("\\d+")) {
			ToastUtil.show(editText.getContext(), tip + "只能是数字");
			return true;
		}
		return false;
	}

	/** True (and a toast) when the two fields differ. */
	public static boolean isEquals(EditText editText, EditText againEditText, String tip) {
		// Compared untrimmed, so a trailing space in one field counts as a difference.
		if (!editText.getText().toString().equals(againEditText.getText().toString())) {
			ToastUtil.show(editText.getContext(), tip + "不一致");
			return true;
		}
		return false;
	}

	/** Whether the field holds a mobile number; a toast says so when it does not. */
	public static boolean isMobileNumber(EditText editText) {
		// Returns the opposite sense of isEmpty: true here means the input is valid.
		if (!ToolsRegex.isMobileNumber(editText.getText().toString().trim())) {
			ToastUtil.show(editText.getContext(), "请输入正确的手机号码");
			return false;
		}
		return true;
	}

	/**
	 * No toast here, unlike isMobileNumber(EditText); null gives false.
	 */
	public static boolean isPhoneNumber(String text) {
		return ToolsRegex.isMobileNumber(text);
	}

	/** Whether the password has 6 to 16 characters; a toast says so when it has not. */
	public static boolean isMatchPasswordRequire(Context context, String password) {
		// Untrimmed length in chars, so spaces count. Lengths 6 and 16 pass; 5 and 17 fail.
		if (password == null || password.length() < PASSWORD_MIN_LENGTH || password.length() > PASSWORD_MAX_LENGTH) {
			ToastUtil.show(context, "密码长度须为" + PASSWORD_MIN_LENGTH + "-" + PASSWORD_MAX_LENGTH + "位");
			return false;
		}
		return true;
	}
}
