package com.zenvonex.pavo.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class NotifyWebViewClient extends WebViewClient{
	final NotifyWebActivity activity;
	
	NotifyWebViewClient(NotifyWebActivity activity){
		super();
		this.activity = activity;
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
}
