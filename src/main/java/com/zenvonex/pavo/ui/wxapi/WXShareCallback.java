/*
 * Implements Umeng's SnsPostListener for WXEntryActivity by showing a short toast from each of its
 * two callbacks.
 */
package com.zenvonex.pavo.ui.wxapi;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.i;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 微信分享回调类
 */
class WXShareCallback implements SocializeListeners.SnsPostListener {

	final WXEntryActivity activity;
	
	WXShareCallback(final WXEntryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a() {
		Toast.makeText(activity.getApplicationContext(),
				"ActionBarExample callback on onStart", Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * Shows the onComplete text whatever media, status code or i value arrives, so every result
	 * looks the same to the user.
	 */
	@Override
	public void a(SHARE_MEDIA arg0, int arg1, i arg2) {
		Toast.makeText(activity.getApplicationContext(),
				"ActionBarExample callback on onComplete", Toast.LENGTH_SHORT)
				.show();
	}
}
