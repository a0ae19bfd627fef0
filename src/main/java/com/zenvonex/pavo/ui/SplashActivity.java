/*
 * Start screen that shows the version name, logs version data and chooses where to go. It compares
 * the installed version code with the stored "appVerCode" and starts one of three tasks on a new
 * thread. These are a load task for a first launch, a fallback load task after an upgrade, or a
 * delay task otherwise. handleMessage maps the message codes to goMain or goGuide, and both finish
 * the splash.
 */
package com.zenvonex.pavo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.cache.CacheStorage;
import com.zenvonex.pavo.ui.main.MainActivity;
import com.zenvonex.pavo.utils.DensityUtils;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.utils.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends BaseActivity {

	private static final long SPLASH_DELAY_MS = 1000L;

	/** 向主界面跳转的消息 */
	private static final int MSG_GO_MAIN = 100;
	/** 向引导界面跳转的消息 */
	private static final int MSG_GO_GUIDE = 101;
	/** 同样向引导界面跳转的消息 */
	private static final int MSG_GUIDE_FALLBACK = 102;

	/** 显示版本信息的 TextView */
	private TextView versionText;

	/** launch version code */
	int launchVersionCode;

	boolean initialized = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtils.info("SplashActivity.onCreate()");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		initViews();
		bindListeners();
		logVersionInfo();
		checkVersionAndNavigate();
	}

	/**
	 * (非 Javadoc)
	 * @Title: initViews
	 * @Description: init views of this page
	 */
	@Override
	public void initViews() {
		versionText = (TextView) findViewById(R.id.tv_ver);
		// Shows the version name with a "V" prefix.
		versionText.setText(new StringBuilder().append("V")
				.append(DensityUtils.getVersionName(getApplicationContext())));
	}

	/**
	 * (非 Javadoc)
	 * @Title: bindListeners
	 * @Description: bind listeners for views
	 */
	@Override
	public void bindListeners() {

	}

	/**
	 * (非 Javadoc)
	 * @Title: logVersionInfo
	 * @Description: print out the version information
	 */
	private void logVersionInfo() {
		LogUtils.info("VersionCode " + DensityUtils.getVersionCode(getApplicationContext()));
		LogUtils.info("VersionName " + DensityUtils.getVersionName(getApplicationContext()));
		LogUtils.info("dbVersion 2");
	}

	@Override
	protected void handleMessage(Message msg) {
		LogUtils.info("SplashActivity.handleMsg() init begin.");
		LogUtils.info("SplashActivity.handleMsg() init end.");
		// The fallback code leads to the guide, just like MSG_GO_GUIDE.
		switch (msg.what) {
		case MSG_GO_MAIN:
			goMain();
			break;
		case MSG_GO_GUIDE:
			goGuide();
			break;
		case MSG_GUIDE_FALLBACK:
			goGuide();
			break;
		default:
			break;
		}
	}

	/**
	 * (非 Javadoc)
	 * @Title: checkVersionAndNavigate
	 * @Description: check whether guide is necessary,
	 *  or go main directly
	 */
	private void checkVersionAndNavigate() {
		launchVersionCode = DensityUtils.getVersionCode(getApplicationContext());
		// A missing value reads as 0, which marks a first launch. Example: installed 5 with stored
		// 3 takes the upgrade branch, while stored 5, or a higher stored 7, takes the normal delay
		// branch.
		int cacheAppVersion = PreferenceUtils.getInt(getApplicationContext(),
				"appVerCode", 0);
		if (cacheAppVersion == 0) { // 第一次安装应用程序时 cacheAppVerCode=0
										// fresh install/first launch
			LogUtils.info("SplashActivity cacheAppVersion == 0");
			// Each task runs off the main thread, so this method returns at once and the screen
			// stays up until navigation happens.
			new Thread(new SplashLoadTask(this)).start();
		} else if(launchVersionCode > cacheAppVersion){
			LogUtils.info("SplashActivity launchAppVersion > cacheAppVersion");
			new Thread(new SplashFallbackLoadTask(this)).start();
		} else{
			LogUtils.info("SplashActivity normal launch.");
			new Thread(new SplashDelayTask(this)).start();
		}
	}


	
	/**
	 * do when go Main activity
	 */
	private void goMain() {
		LogUtils.info("SplashActivity.goMain()");
		// finish removes the splash from the back stack, so pressing back on the next screen does
		// not return here.
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
	
	/**
	 * do when go Guide activity
	 */
	private void goGuide() {
		LogUtils.info("SplashActivity.goGuide()");
		startActivity(new Intent(this, GuideActivity.class));
		finish();
	}
	
	final void initCache() {
		LogUtils.info("SplashActivity.init()");
		// CacheStorage is set up with the application context, which outlives this activity.
		CacheStorage.init(getApplicationContext());

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Logged on every resume, not only on first creation.
		MobclickAgent.onEvent(getApplicationContext(), "DYT_Start_application");
	}

}
