/*
 * Displays a page in a WebView, with the URL and title from the intent, configured and loaded in
 * onCreate. The back key goes to handleBack, which steps back through the page history or
 * finishes. Unlike NotifyWebActivity, it never checks the task or opens another screen on close.
 * The WebView is destroyed with the activity.
 */
package com.zenvonex.pavo.ui;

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
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.utils.StringUtils;

/**
 * (非 Javadoc)
 * @Title: WebviewActivity.java
 * @Description: Browser Activity, display the web page which is read from server
 */
public class WebviewActivity extends BaseActivity {
	/**
	 * Intent extra keys read in onCreate for the title and the URL.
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
		l.setOnClickListener(new WebviewCloseListener(this));

		webView = (WebView) findViewById(R.id.wv);
		progressBar = (ProgressBar) findViewById(R.id.pb);

		String title = getIntent().getStringExtra(EXTRA_TITLE);
		url = getIntent().getStringExtra(EXTRA_URL);
		// The requested URL is logged before it is loaded.
		LogUtils.debug("loadUrl=" + url);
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
		// Loading starts first, and only then is a WebviewClearCacheTask scheduled on the view's
		// queue.
		webView.loadUrl(url);
		// 1s 延迟任务
		webView.postDelayed(new WebviewClearCacheTask(this), 1000L);
	}

	/**
	 * (非 Javadoc)
	 * @Title: configureWebView
	 * @Description: configure the WebView
	 */
	@SuppressLint("NewApi")
	private void configureWebView() {
		// Cache mode and storage options are set before loadPage runs, so the first request
		// already uses them.
		WebSettings setting = webView.getSettings();
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置不用缓存
		setting.setJavaScriptEnabled(true);// 设置支持Js
		setting.setAllowFileAccess(true);// 设置可以访问文件
		setting.setDomStorageEnabled(true);// 设置可以使用localStorage
		setting.setAppCacheEnabled(true);// 应用可以有缓存
		setting.setAppCachePath(getApplicationContext().getCacheDir()
				.getAbsolutePath());// 设置缓存文件路径
		setting.setDatabaseEnabled(true);// 设置支持数据库缓存
		setting.setLoadsImagesAutomatically(true);// 加载图片
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.requestFocusFromTouch();
		// Both file-URL restrictions need API 16 or later, hence the check and the NewApi
		// suppression.
		if (Build.VERSION.SDK_INT >= 16) {
			webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
			webView.getSettings().setAllowFileAccessFromFileURLs(false);
		}
		// Each client and listener receives this activity.
		webView.setWebViewClient(new WebviewClient(this));
		webView.setOnLongClickListener(new WebviewLongClickListener(this));
		webView.setWebChromeClient(new WebviewChromeClient(this));
	}

	/**
	 * add call back listener for 'back' button
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here, so the default back action never runs.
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
		// This uses contains, not equals. Any address that includes the starting URL, such as one
		// with added query text, closes the screen instead of going back.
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
		// A failing destroy is printed, and super.onDestroy still runs.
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
