package com.zenvonex.pavo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvonex.pavo.core.MyApplication;

/**
 * The app's one preferences file (UserManager.logout clears all of it).
 */
public class PreferenceUtils {

	private static final String PREFS_NAME = "pavo_prefs";

	/**
	 * A null context falls back to the application context.
	 */
	public static SharedPreferences getPreferences(Context context) {
		Context ctx = context != null ? context : MyApplication.getAppContext();
		return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(Context context, String key) {
		return getBoolean(context, key, false);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return getPreferences(context).getBoolean(key, defValue);
	}

	public static int getInt(Context context, String key, int defValue) {
		return getPreferences(context).getInt(key, defValue);
	}

	public static long getLong(Context context, String key, long defValue) {
		return getPreferences(context).getLong(key, defValue);
	}

	public static String getString(Context context, String key, String defValue) {
		return getPreferences(context).getString(key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).commit();
	}

	public static void putInt(Context context, String key, int value) {
		getPreferences(context).edit().putInt(key, value).commit();
	}

	public static void putLong(Context context, String key, long value) {
		getPreferences(context).edit().putLong(key, value).commit();
	}

	public static void putString(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).commit();
	}
}
