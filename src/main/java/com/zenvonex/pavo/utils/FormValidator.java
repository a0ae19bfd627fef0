package com.zenvonex.pavo.utils;

import java.util.regex.Pattern;

/**
 * 表单输入校验
 */
public class FormValidator {

	/** 11位手机号，以1开头 */
	private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+$");

	/** 6-16位，不含空白 */
	private static final Pattern PASSWORD = Pattern.compile("^\\S{6,16}$");

	/** 4-16位字母、数字或下划线，以字母开头（与手机号区分） */
	private static final Pattern USERNAME = Pattern.compile("^[A-Za-z][A-Za-z0-9_]{3,15}$");

	public static boolean isPhoneNumber(String phone) {
		return phone != null && PHONE.matcher(phone).matches();
	}

	public static boolean isMobileNumber(String phone) {
		return isPhoneNumber(phone);
	}

	public static boolean isEmail(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}

	public static boolean isValidEmail(String email) {
		return isEmail(email);
	}

	public static boolean isValidPassword(String password) {
		return password != null && PASSWORD.matcher(password).matches();
	}

	public static boolean isValidUsername(String username) {
		return username != null && USERNAME.matcher(username).matches();
	}
}
