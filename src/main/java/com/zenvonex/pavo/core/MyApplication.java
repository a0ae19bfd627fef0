/*
 * Application entry point that runs setup once per process. The main process stores the shared
 * context and starts the image loader and AppSetup. A process whose name contains ":push" runs the
 * empty push setup. Every process turns off debug mode for the analytics and push agents.
 * getAppContext returns the context stored in initComponents, which GlobalVar reads when it first
 * builds its instance. The main activity reference is a plain field set by whoever calls
 * setMainActivity.
 */
package com.zenvonex.pavo.core;

import android.app.Application;
import android.content.Context;

import com.zenvonex.pavo.ui.main.MainActivity;
import com.zenvonex.pavo.utils.ActivityUtils;
import com.zenvonex.pavo.utils.AppSetup;
import com.zenvonex.pavo.utils.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class MyApplication extends Application {

    private static volatile Context appContext;

    private MainActivity mainActivity;

    @Override
	public void onCreate() {
		super.onCreate();

		LogUtils.i("************************** MyApplication.onCreate() begin**************************");
		// global settings should be initialized only in main process
		String processName = ActivityUtils.getProcessName(this, android.os.Process.myPid());
		// When the process name cannot be read, the main-process path is taken so the components
		// still get initialised. Other named processes skip both branches.
		if (processName != null) {
			if (processName.equals("com.zenvonex.pavo")) {
				LogUtils.i("MyApplication.onCreate() " + processName);
				initComponents();
			} else if (processName.contains(":push")) {
				LogUtils.i("MyApplication.onCreate() " + processName);
				initPushProcess();
			}
		} else {
			// processName = null，call initComponents
			initComponents();
		}

        MobclickAgent.setDebugMode( false );

        PushAgent.getInstance(getApplicationContext()).setDebugMode(false);
		LogUtils.i("************************** MyApplication.onCreate() end **************************");
	}

	/**
	 * 初始化各个模块的代码需要放在这里。
	 */
	private void initComponents() {
		// The context is stored before the image loader and AppSetup are started, so both receive
		// the application context rather than null.
		if (appContext == null) {
			appContext = getApplicationContext();
		}

		ImageLoader.getInstance().init(ImageLoaderManager.buildLoaderConfig(appContext));

        AppSetup.init(appContext);
	}

	private void initPushProcess() {
	}


	public static Context getAppContext() {
		return appContext;
	}

    public MainActivity getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

	@Override
	public void onLowMemory() {
		LogUtils.i("MyApplication.onLowMemory()");
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		LogUtils.i("MyApplication.onTerminate()");
		super.onTerminate();
	}
}
