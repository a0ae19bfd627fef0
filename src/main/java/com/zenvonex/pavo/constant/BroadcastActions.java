package com.zenvonex.pavo.constant;

/**
 * 广播相关的常量
 *  */

public class BroadcastActions {

      /**
      * 刷新头像界面ui广播
      * */
      public static final String REFRESH_AVATAR_ACTION = "com.zenvonex.pavo.BROADCAST.REFRESH.AVATAR";
	/**
	 * 刷新登录界面ui广播
	 */
	public static final String REFRESH_LOGIN_UI_ACTION = "com.zenvonex.pavo.BROADCAST.REFRESH_LOGIN_UI";
}
