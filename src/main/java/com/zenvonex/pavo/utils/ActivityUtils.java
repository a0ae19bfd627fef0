package com.zenvonex.pavo.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zenvonex.pavo.ui.LoginActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Activity、进程、设备相关的工具类
 */
public class ActivityUtils {

	/** kept apart from the main prefs file, which logout clears */
	private static final String DEVICE_PREFS_NAME = "pavo_device";

	private static final String KEY_DEVICE_ID = "device_id";

	/** the live activities, kept by BaseActivity */
	private static final List<Activity> activities = new ArrayList<Activity>();

	public static void addActivity(Activity activity) {
		activities.add(activity);
	}

	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * After a login, finishes the other login screens still open (each code-100 reply opens
	 * one). The given activity, and the screens below it that wait for its result, stay.
	 */
	public static void finishActivities(Activity current) {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (activity != current && activity instanceof LoginActivity && !activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * 根据pid取进程名，找不到时返回null
	 */
	public static String getProcessName(Context context, int pid) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes == null) {
			return null;
		}
		for (ActivityManager.RunningAppProcessInfo info : processes) {
			if (info.pid == pid) {
				return info.processName;
			}
		}
		return null;
	}

	/**
	 * 设备标识：首次生成UUID后保存，之后不变
	 */
	public static String getDeviceId(Context context) {
		SharedPreferences sp = context.getSharedPreferences(DEVICE_PREFS_NAME, Context.MODE_PRIVATE);
		String deviceId = sp.getString(KEY_DEVICE_ID, null);
		if (deviceId == null) {
			deviceId = UUID.randomUUID().toString();
			sp.edit().putString(KEY_DEVICE_ID, deviceId).commit();
		}
		return deviceId;
	}

	/**
	 * 取相册返回的Uri对应的文件路径，取不到时返回null
	 */
	public static String getPathFromUri(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
			cursor.close();
		}
		return path;
	}

	/**
	 * 隐藏当前焦点的软键盘
	 */
	public static void hideSoftInput(Activity activity) {
		View view = activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static void hideKeyboard(Activity activity) {
		hideSoftInput(activity);
	}

	public static void hideSoftKeyboard(Activity activity) {
		hideSoftInput(activity);
	}

	/**
	 * 外部存储是否已挂载
	 */
	public static boolean isExternalStorageAvailable(Context context) {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isSdCardAvailable(Context context) {
		return isExternalStorageAvailable(context);
	}

	public static boolean isSdcardAvailable(Context context) {
		return isExternalStorageAvailable(context);
	}
}
