/*
 * Displays a page in a WebView, with the URL and title taken from the intent. onCreate configures
 * the view and loads the page. The back key and handleBack either step back through history or
 * close. Closing goes through closeTask, which starts SplashActivity first when this is the only
 * activity in its task, so leaving the page does not simply exit the app.
 */
package com.zenvonex.pavo.ui;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.utils.StringUtils;

import java.util.List;

/**
 * (非 Javadoc)
 * @Title: NotifyWebActivity.java
 * @Description: Browser Activity, display the web page which is read from server
 */
public class NotifyWebActivity extends BaseActivity {
	/**
	 * Intent extra keys for the title text and the page URL to load.
	 */
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_URL = "url";

	/**
	 * the url passed in by the intent
	 */
	private String url = null;

	/**
	 * WebView to display html pages
	 */
	WebView webView = null;

	/**
	 * progress bar
	 */
	ProgressBar progressBar = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);

		ImageButton l = (ImageButton) findViewById(R.id.ib_left);
		l.setOnClickListener(new NotifyWebCloseListener(this));

		webView = (WebView) findViewById(R.id.wv);
		progressBar = (ProgressBar) findViewById(R.id.pb);

		String title = getIntent().getStringExtra(EXTRA_TITLE);
		url = getIntent().getStringExtra(EXTRA_URL);
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(title);

		configureWebView();
		loadPage();
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void bindListeners() {

	}

	/**
	 * 
	 * (非 Javadoc)
	 * @Title: loadPage
	 * @Description: 加载页面
	 */
	private void loadPage() {
		// After loading starts, a NotifyWebClearCacheTask is posted to run on the view's thread
		// one second later.
		webView.loadUrl(url);
		webView.postDelayed(new NotifyWebClearCacheTask(this), 1000L);
	}

	/**
	 * (非 Javadoc)
	 * @Title: configureWebView
	 * @Description: configure the WebView
	 */
	@SuppressLint("NewApi")
	private void configureWebView() {
		WebSettings setting = webView.getSettings();
		// The page bypasses the HTTP cache and runs with JavaScript, file access, DOM storage, app
		// cache and database storage enabled.
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		setting.setJavaScriptEnabled(true);
		setting.setAllowFileAccess(true);
		setting.setDomStorageEnabled(true);
		setting.setAppCacheEnabled(true);
		setting.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
		setting.setDatabaseEnabled(true);
		setting.setLoadsImagesAutomatically(true);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.requestFocusFromTouch();
		// The two file-URL restrictions exist only from API 16, hence the check and the NewApi
		// suppression. They stop file pages from reading other files or other origins.
		if (Build.VERSION.SDK_INT >= 16) {
			webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
			webView.getSettings().setAllowFileAccessFromFileURLs(false);
		}
		webView.setWebViewClient(new NotifyWebViewClient(this));
		webView.setOnLongClickListener(new NotifyWebLongClickListener(this));
		webView.setWebChromeClient(new NotifyWebChromeClient(this));
	}

	/**
	 * add call back listener for 'back' button
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed, so the platform's default back action never runs for
		// it.
		boolean f;
		// 返回键交给 handleBack 处理
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
			f = true;
		} else {
			f = super.onKeyDown(keyCode, event);
		}
		return f;
	}

	/**
	 * back button call back method
	 */
	final void handleBack() {
		LogUtils.debug(getClass().getName() + ".onBack(). " + webView.getUrl());
		// If the current address still contains the starting URL, the screen closes even when
		// history exists. Otherwise it steps back one page, or closes once history is empty.
		// Example: a start of "a/b" with a current address of "a/b?p=1" closes at once.
		if (!StringUtils.isEmpty(webView.getUrl())
				&& webView.getUrl().contains(url)) {
			closeTask();
		} else {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				closeTask();
			}
		}
	}

	/**
	 * do when close task
	 */
	@SuppressLint("NewApi")
	private void closeTask() {
		ActivityManager activityManager = (ActivityManager) getApplicationContext()
				.getSystemService(ACTIVITY_SERVICE);
		// Asks for the top task only. A count of one means this activity is alone in it, so the
		// splash screen is opened to keep the app on screen.
		List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
		if (taskInfo != null && taskInfo.size() > 0) {
			LogUtils.debug("WebviewActivity.closeActivity(). taskInfo.get(0).numActivities="
					+ taskInfo.get(0).numActivities);
			if (taskInfo.get(0).numActivities == 1) {
				startActivity(new Intent(getApplicationContext(),
						SplashActivity.class));
			}
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		// Any exception from destroy is printed and swallowed, so super.onDestroy always runs.
		if (webView != null) {
			try {
				webView.destroy();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onDestroy();
	}
}
