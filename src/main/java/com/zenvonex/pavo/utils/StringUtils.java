package com.zenvonex.pavo.utils;

import android.widget.EditText;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 字符串工具类
 */
public class StringUtils {

	private static final String DATE_FORMAT = "yyyy-MM-dd";

	/**
	 * null、""或只有空白字符时返回true
	 */
	public static boolean isEmpty(CharSequence str) {
		return str == null || str.toString().trim().length() == 0;
	}

	public static boolean isEmptyText(String str) {
		return isEmpty(str);
	}

	public static boolean isBlank(String str) {
		return isEmpty(str);
	}

	/**
	 * 用分隔符连接列表，null或空列表返回""
	 */
	public static String join(String separator, List<String> list) {
		if (list == null || list.isEmpty()) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			if (i > 0) {
				sb.append(separator);
			}
			sb.append(list.get(i));
		}
		return sb.toString();
	}

	/**
	 * 依次连接各字符串
	 */
	public static String concat(String... parts) {
		StringBuilder sb = new StringBuilder();
		for (String part : parts) {
			sb.append(part);
		}
		return sb.toString();
	}

	/**
	 * 生成GET请求参数串：空时返回""，否则"?k=v&k2=v2"（UTF-8编码）
	 */
	public static String buildQueryString(Map<String, String> params) {
		if (params == null || params.isEmpty()) {
			return "";
		}
		StringBuilder sb = new StringBuilder("?");
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (sb.length() > 1) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(nullToEmpty(entry.getValue()), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	/**
	 * 供日志输出的参数，map为null时输出空map
	 */
	public static Object formatParams(Map<String, String> params) {
		return params == null ? new HashMap<String, String>() : params;
	}

	/**
	 * 规范为yyyy-MM-dd(也接受日期面板的"yyyy年M月d日")，空串原样返回
	 */
	public static String formatDate(String date) throws ParseException {
		if (isEmpty(date)) {
			return "";
		}
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.CHINA);
		if (date.contains("年")) {
			return sdf.format(new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).parse(date));
		}
		return sdf.format(sdf.parse(date));
	}

	public static String nullToEmpty(String str) {
		return str == null ? "" : str;
	}

	public static String toDisplayText(String str) {
		return nullToEmpty(str);
	}

	/**
	 * 光标移到文字末尾
	 */
	public static void setCursorToEnd(EditText editText) {
		editText.setSelection(editText.getText().length());
	}

	public static void moveCursorToEnd(EditText editText) {
		setCursorToEnd(editText);
	}
}
