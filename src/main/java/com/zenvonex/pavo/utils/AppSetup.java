package com.zenvonex.pavo.utils;

import android.content.Context;

/**
 * 应用启动时缓存屏幕参数
 */
public class AppSetup {

	private static int screenWidth;

	/**
	 * 缓存屏幕宽度(px)
	 */
	public static void init(Context context) {
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 屏幕宽度(px)，init之后有效
	 */
	public static int getScreenWidth() {
		return screenWidth;
	}
}
