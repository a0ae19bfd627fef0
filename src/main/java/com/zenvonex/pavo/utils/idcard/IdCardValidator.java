package com.zenvonex.pavo.utils.idcard;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 居民身份证号码校验（18位带校验码，或旧的15位）
 */
public class IdCardValidator {

	/** 前17位的加权因子 */
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };

	/** 加权和模11对应的校验码 */
	private static final char[] CHECK_CODES = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

	/**
	 * 号码有效时返回null，否则返回错误提示
	 */
	public static String validate(String idCard) {
		if (idCard == null) {
			return "身份证号码不能为空";
		}
		String id = idCard.trim().toUpperCase(Locale.US);
		String birthday;
		if (id.length() == 18) {
			if (!id.matches("^\\d{17}[0-9X]$")) {
				return "身份证号码格式不正确";
			}
			birthday = id.substring(6, 14);
		} else if (id.length() == 15) {
			if (!id.matches("^\\d{15}$")) {
				return "身份证号码格式不正确";
			}
			birthday = "19" + id.substring(6, 12);
		} else {
			return "身份证号码应为15位或18位";
		}
		if (!isValidBirthday(birthday)) {
			return "身份证号码中的出生日期无效";
		}
		if (id.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (id.charAt(i) - '0') * WEIGHTS[i];
			}
			if (CHECK_CODES[sum % 11] != id.charAt(17)) {
				return "身份证号码校验位不正确";
			}
		}
		return null;
	}

	/**
	 * yyyyMMdd是真实存在且不晚于今天的日期
	 */
	private static boolean isValidBirthday(String birthday) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		sdf.setLenient(false);
		try {
			Date date = sdf.parse(birthday);
			return !date.after(new Date()) && Integer.parseInt(birthday.substring(0, 4)) >= 1900;
		} catch (ParseException e) {
			return false;
		}
	}
}
