/*
 * Runnable that calls InstallManager.onFirstInstall with the launch version code and then runs
 * initCache. It then sends SplashActivity's handler message 101, holding that boolean result, to
 * be delivered one second later.
 */
package com.zenvonex.pavo.ui;

import android.os.Message;

import com.zenvonex.pavo.core.InstallManager;

/**
 * 匿名内部类，默认的加载任务
 */
class SplashLoadTask implements Runnable {
	
	final SplashActivity activity;
	
	SplashLoadTask(SplashActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		Message message = activity.handler.obtainMessage();
		message.what = 101;
		boolean data = InstallManager.getInstance().onFirstInstall(activity.getApplicationContext(), activity.launchVersionCode);
		message.obj = data;
		activity.initCache();
		activity.handler.sendMessageDelayed(message, 1000);
	}
}
