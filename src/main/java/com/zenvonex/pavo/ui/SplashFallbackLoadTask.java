/*
 * Runnable that calls InstallManager.onReplaceInstall with the activity's launch version code and
 * then runs initCache. It then posts message 102, carrying that boolean result, to
 * SplashActivity's handler with a one-second delay.
 */
package com.zenvonex.pavo.ui;

import android.os.Message;

import com.zenvonex.pavo.core.InstallManager;

/**
 * 匿名内部类，备份加载任务
 */
class SplashFallbackLoadTask implements Runnable {
	
	final SplashActivity activity;
	
	SplashFallbackLoadTask(SplashActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		Message message = activity.handler.obtainMessage();
		message.what = 102;
		boolean data = InstallManager.getInstance().onReplaceInstall(activity.getApplicationContext(), activity.launchVersionCode);
		message.obj = data;
		activity.initCache();
		activity.handler.sendMessageDelayed(message, 1000);
	}
}
