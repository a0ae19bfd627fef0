/*
 * Shows one news article in a WebView. onCreate builds the views and a loading overlay, then reads
 * the news id from the intent. Only when that id is non-empty does it configure the WebView and
 * load the article page with the id as a query parameter. Without a network connection the overlay
 * shows the empty view instead. Helper classes hide the overlay when a page finishes, reload on
 * retry, and clear the cache shortly after loading starts.
 */
package com.zenvonex.pavo.ui.news;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.ui.BaseActivity;
import com.zenvonex.pavo.utils.NetworkUtils;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.loading.LoadingLayout;

/**
 * 资讯详情界面
 * 
 *
 */
public class NewsDetailActivity extends BaseActivity implements View.OnClickListener {

	public static final String EXTRA_NEWS_ID = "news_id";

	WebView webView;
	private ImageButton backButton;
	private String newsId;
	LoadingLayout loadingLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);
		initView();
		initListener();
		// The id is read after initView, so the overlay already exists; with a missing or empty id
		// neither configWebView nor loadDetail runs and the WebView stays blank.
		this.newsId = getIntent().getStringExtra(EXTRA_NEWS_ID);
		if (!StringUtils.isEmpty(this.newsId)) {
			this.configWebView();
			loadDetail();
		}
	}

	@Override
	public void initView() {
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText(getResources().getString(R.string.detail));

		backButton = (ImageButton) findViewById(R.id.ib_left);
		webView = (WebView) findViewById(R.id.webView1);
		// 支持页面的js调用
		webView.getSettings().setJavaScriptEnabled(true);

		this.loadingLayout = new LoadingLayout(getApplicationContext());
		// The overlay covers the WebView, and a retry reloads the WebView's current URL.
		this.loadingLayout.attachTo(webView);
		this.loadingLayout.setLoadListener(new NewsDetailRetryListener(this));
	}

	@Override
	public void initListener() {
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_left:
			finish();
			break;
		default:
			break;
		}

	}

	private void loadDetail() {
		// The network check runs once, before the URL is requested; with no connection, errorView
		// from the base class is shown in the overlay and no URL is loaded.
		if (NetworkUtils.isNetworkAvailable(this)) {
			this.webView.loadUrl("http://api.news-service.example/static/html/artical.html?newsId="
					+ this.newsId);
			// NewsDetailReloadTask runs on the UI thread 1000 ms later and clears the WebView
			// cache.
			webView.postDelayed(new NewsDetailReloadTask(this), 1000);
		} else
			this.loadingLayout.showEmpty(errorView);
		// A WebView holds a single client, so this replaces the NewsDetailWebViewClient set in
		// configWebView, leaving only the page-finished handling active.
		webView.setWebViewClient(new NewsDetailPageClient(this));
	}

	@SuppressLint("NewApi")
	private void configWebView() {
		WebSettings webSettings = webView.getSettings();

		// Every load goes to the network instead of using cached responses.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 支持页面的js调用
		webSettings.setJavaScriptEnabled(true);
		// 设置是否允许访问文件数据
		webSettings.setAllowFileAccess(true);
		// 启用local storage
		webSettings.setDomStorageEnabled(true);
		// 启用app cache
		webSettings.setAppCacheEnabled(true);
		// App cache files are kept under this app's cache directory.
		webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
		// 启用database storage
		webSettings.setDatabaseEnabled(true);

		webSettings.setLoadsImagesAutomatically(true);

		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.requestFocusFromTouch();

		// These two file-URL settings exist only from API 16, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
			webView.getSettings().setAllowFileAccessFromFileURLs(false);
		}
		/*
		 * 如果不设置WebViewClient，请求会跳转系统浏览器 可以截获到点击的url地址，如果符合自己规则的就地自动打开
		 */
		webView.setWebViewClient(new NewsDetailWebViewClient(this));
		// The listener consumes every long press on the WebView.
		webView.setOnLongClickListener(new NewsDetailLongClickListener(this));

	}

	@Override
	protected void onDestroy() {
		// Errors from destroy are only printed, so super.onDestroy still runs.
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
