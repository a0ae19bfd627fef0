/*
 * Shows the user agreement page in a WebView with caching off and JavaScript on. onCreate wires
 * the title and back button, configures the WebView, then loads the fixed page address and
 * schedules ClauseCacheClearTask one second later. The back key walks back through the WebView's
 * history and closes the screen once the start page is showing or no history remains.
 */
package com.zenvonex.pavo.ui.regist;

import android.annotation.SuppressLint;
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
import com.zenvonex.pavo.ui.BaseActivity;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.utils.StringUtils;

/** 协议 */
public class ClauseActivity extends BaseActivity {

	/**
	 * Start page address; handleBack checks the current address against it to decide whether to
	 * close.
	 */
	private String url = null;
	WebView webView = null;
	ProgressBar progressBar = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clause);

		TextView titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(getResources().getString(R.string.clause_tips));
		((ImageButton) findViewById(R.id.ib_left))
				.setOnClickListener(new ClauseClickListener(ClauseActivity.this));

		webView = (WebView) findViewById(R.id.wv);
		progressBar = (ProgressBar) findViewById(R.id.pb);

		url = "http://api.service.example/static/html/userProtocol.html";

		configureWebView();
		loadPage();
	}

	private void loadPage() {
		webView.loadUrl(url);
		// Posted to the WebView's queue, so it runs on the UI thread about 1000 ms after loading
		// begins, whether or not the page has finished.
		webView.postDelayed(new ClauseCacheClearTask(ClauseActivity.this),
				1000L);
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void bindListeners() {
	}

	@SuppressLint("NewApi")
	private void configureWebView() {
		WebSettings webSettings = webView.getSettings();
		// 设置缓存策略
		// LOAD_DEFAULT：根据cache-control决定是否从网络上取数据，默认
		// LOAD_NO_CACHE：不使用缓存，只从网络上获取数据
		// LOAD_CACHE_ONLY：不使用网络，只读取本地缓存数据
		// LOAD_CACHE_ELSE_NETWORK：在没有网络的时候读取本地数据
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		// 设置JavaScript支持
		webSettings.setJavaScriptEnabled(true);
		// 允许文件访问
		webSettings.setAllowFileAccess(true);

		// 设置存储
		// WebSettings 负责 web 数据的存储和访问(domstorage), 支持h5的localStorage和sessionStorage
		webSettings.setDomStorageEnabled(true);

		// 设置应用缓存
		webSettings.setAppCacheEnabled(true);
		webSettings.setAppCachePath(getApplicationContext().getCacheDir()
				.getAbsolutePath());

		// 设置数据库
		// WebSettings 支持开启数据库(database storage)
		webSettings.setDatabaseEnabled(true);

		// 自动加载图片
		webSettings.setLoadsImagesAutomatically(true);

		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.requestFocusFromTouch();

		// setAllowUniversalAccessFromFileURLs exists only from API 16, hence the version check and
		// the NewApi suppression.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		}

		webView.setWebViewClient(new ClauseWebViewClient(
				ClauseActivity.this));
		webView.setOnLongClickListener(new ClauseLongClickListener(
				ClauseActivity.this));
		webView.setWebChromeClient(new ClauseWebChromeClient(
				ClauseActivity.this));
	}

	// 返回键交给 handleBack() 处理, 优先在网页内后退
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
			// Returning true consumes the back key, so the activity's default back handling never
			// runs for it.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/** 返回键处理方法 */
	final void handleBack() {
		LogUtils.debug(this.getClass().getName() + ".onBack(). "
				+ webView.getUrl());

		// For example, while the start page is shown its address contains url, so the screen
		// closes; after following a link, the WebView steps back instead if it has history.
		if (!StringUtils.isEmpty(webView.getUrl())
				&& webView.getUrl().contains(url)) {
			finish();
		} else {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			// destroy is wrapped so that a failure while tearing down the WebView is only printed,
			// and super.onDestroy still runs.
			try {
				webView.destroy();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onDestroy();
	}
}
