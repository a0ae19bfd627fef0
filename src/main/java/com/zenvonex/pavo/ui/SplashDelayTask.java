/*
 * Runnable that runs SplashActivity.initCache and then sends message 100 to the activity's
 * handler, to be delivered one second later.
 */
package com.zenvonex.pavo.ui;

import android.os.Message;

/**
 * 延时发送消息的任务
 */
class SplashDelayTask implements Runnable {
	
	final SplashActivity activity;
	
	SplashDelayTask(SplashActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		Message message = activity.handler.obtainMessage();
		message.what = 100;
		activity.initCache();
		activity.handler.sendMessageDelayed(message, 1000);
	}
}
