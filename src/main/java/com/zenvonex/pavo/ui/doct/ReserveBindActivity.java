/*
 * Hosts a web page for binding a third-party account and turns the page's outcome into an activity
 * result. The page URL is built from the intent extra plus the account's pavoid as a query
 * parameter; an empty extra shows the loading layout's error state instead. The page reports its
 * outcome through the JavaScript interface named pavo. Success finishes with RESULT_OK, while the
 * pavoid failure, the back key and the left button all finish with RESULT_CANCELED.
 */
package com.zenvonex.pavo.ui.doct;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.core.GlobalVar;
import com.zenvonex.pavo.core.UserManager;
import com.zenvonex.pavo.ui.BaseActivity;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.loading.LoadingLayout;

public class ReserveBindActivity extends BaseActivity implements View.OnClickListener {
	// 第三方用户绑定的详情
	public static final String EXTRA_WEB_URL = "web_url";

	private ImageButton backButton;

	private String url = null;
	private String fullUrl = null;

	/**
	 * Created from the layout in initViews and destroyed in onDestroy.
	 */
	WebView webView = null;
	LoadingLayout loadingLayout;
	LoadingLayout.LoadingLayoutListener loadingListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reserve_bind);
		
		initViews();
		initListeners();
	}

	@Override
	protected void initViews() {
		backButton = (ImageButton) findViewById(R.id.ib_left);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.reserve_account_bind);

		webView = (WebView) findViewById(R.id.wv);

		url = getIntent().getStringExtra(EXTRA_WEB_URL);

		loadingLayout = new LoadingLayout(getApplicationContext());
		// The loading layout sits over the web view, and the same listener is passed again to
		// showError when there is no URL.
		loadingLayout.attachTo(webView);
		loadingListener = new ReserveBindLoadingListener(this);
		loadingLayout.setLoadListener(loadingListener);

		// Loading starts inside initViews, so it begins before initListeners has wired the back
		// button.
		loadPage();
	}

	@Override
	protected void initListeners() {
		backButton.setOnClickListener(this);
	}

	final void loadPage() {
		if (!StringUtils.isEmpty(url)) {
			// The extra is appended as is after the static html base path, followed by ?pavoid=
			// and the account's pavoid value.
			fullUrl = "https://api.clinic.example/static/html/" + url + "?pavoid=" + GlobalVar.getInstance().getAccount().getPavoid();
			// the pavoid credential is left out of the log
			LogUtils.debug("ReserveBindActivity.show. webUrl=" + "https://api.clinic.example/static/html/" + url);

			configureWebView();

			loadUrlWithDelay();
		} else {
			loadingLayout.showError(loadingListener);
		}
	}

	/**
	 * NewApi is suppressed for the two file-URL setters, which exist only from API 16; they run
	 * behind the SDK check below.
	 */
	@SuppressLint("NewApi")
	private void configureWebView() {
		/**
		 * 配置webview对象
		 */
		WebSettings ws = webView.getSettings();
		// 设置使用缓存的模式
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 支持javascript
		ws.setJavaScriptEnabled(true);
		// 允许网页访问文件
		ws.setAllowFileAccess(true);
		// DOM storage, the application cache in the app's cache directory and web databases are
		// enabled, while the HTTP cache mode above bypasses cached responses.
		ws.setDomStorageEnabled(true);
		ws.setAppCacheEnabled(true);
		ws.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
		ws.setDatabaseEnabled(true);
		ws.setLoadsImagesAutomatically(true);// 设置自动加载图片
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
		webView.requestFocusFromTouch();
		if (Build.VERSION.SDK_INT >= 16) {
			webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
			webView.getSettings().setAllowFileAccessFromFileURLs(false);
		}
		// The web view, long-click and chrome clients all receive this activity.
		webView.setWebViewClient(new ReserveBindWebViewClient(this));

		webView.setOnLongClickListener(new ReserveBindLongClickListener(this));

		webView.setWebChromeClient(new ReserveBindWebChromeClient(this));

		// Registered in configureWebView, which loadPage calls before loadUrlWithDelay, so the
		// page can find pavo from its first load.
		webView.addJavascriptInterface(new JsBridge(), "pavo");
	}
	
	private void loadUrlWithDelay() {
		// The URL loads at once; only the follow-up task is posted to run 1000 ms later.
		webView.loadUrl(fullUrl);

		webView.postDelayed(new ReserveBindClearCacheRunnable(this), 1000);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_left:
			setResult(Activity.RESULT_CANCELED);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back behaves like the left button: the caller sees RESULT_CANCELED.
			setResult(Activity.RESULT_CANCELED);
			finish();

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			try {
				// Any exception from destroy is swallowed so that super.onDestroy still runs.
				webView.destroy();
			} catch (Exception e) {
			}
		}

		super.onDestroy();
	}

	// the page calls these methods by name through the "pavo" interface
	final class JsBridge {
		/**
		 * JavascriptInterface exposes the method to the page; WebView calls these methods on its
		 * own background thread, not the UI thread.
		 */
		@JavascriptInterface
		public void a() {
			LogUtils.info("third platform bind. onSuccess.");

			ReserveBindActivity.this.setResult(Activity.RESULT_OK);
			ReserveBindActivity.this.finish();
		}

		@JavascriptInterface
		public void b() {
			LogUtils.info("third platform bind. onPavoidError.");

			// The login prompt uses the application context before this activity finishes with
			// RESULT_CANCELED.
			UserManager.getInstance().promptLogin(getApplicationContext(), ReserveBindActivity.this.getResources().getString(R.string.msg_not_login));

			ReserveBindActivity.this.setResult(Activity.RESULT_CANCELED);
			ReserveBindActivity.this.finish();
		}
	}

}
