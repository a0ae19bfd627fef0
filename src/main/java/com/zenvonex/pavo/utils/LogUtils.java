package com.zenvonex.pavo.utils;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtils {

	private static final String TAG = "pavo";

	/**
	 * 按级别输出日志，null按"null"输出
	 */
	private static void print(int priority, String msg) {
		Log.println(priority, TAG, String.valueOf(msg));
	}

	public static void verbose(String msg) {
		print(Log.VERBOSE, msg);
	}

	public static void debug(String msg) {
		print(Log.DEBUG, msg);
	}

	public static void info(String msg) {
		print(Log.INFO, msg);
	}

	public static void warn(String msg) {
		print(Log.WARN, msg);
	}

	public static void error(String msg) {
		print(Log.ERROR, msg);
	}

	public static void log(String msg) {
		debug(msg);
	}

	public static void logDebug(String msg) {
		debug(msg);
	}

	public static void d(String msg) {
		debug(msg);
	}

	public static void logI(String msg) {
		info(msg);
	}

	public static void logInfo(String msg) {
		info(msg);
	}

	public static void i(String msg) {
		info(msg);
	}

	public static void w(String msg) {
		warn(msg);
	}
}
