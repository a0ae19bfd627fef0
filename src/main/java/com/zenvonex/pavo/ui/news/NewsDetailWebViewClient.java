/*
 * WebView client set by configWebView. It keeps link navigation inside the WebView by loading each
 * requested URL itself, and it logs page load errors with their code and failing URL.
 */
package com.zenvonex.pavo.ui.news;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvonex.pavo.utils.LogUtils;

class NewsDetailWebViewClient extends WebViewClient {
	final NewsDetailActivity activity;

	NewsDetailWebViewClient(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {// 网页内跳转，直接使用html标签
		// Returning true marks the URL as handled here, so navigation stays in this view rather
		// than going to another app.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);

		LogUtils.error("NewsDetailActivity.init().onReceivedError."
				+ " description=" + errorCode + ", failingUrl=" + failingUrl);
	}
}
