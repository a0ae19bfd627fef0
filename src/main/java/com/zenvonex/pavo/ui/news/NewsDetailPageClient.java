/*
 * WebView client installed last by loadDetail; whenever a page finishes loading it hides the
 * activity's loading overlay, revealing the WebView.
 */
package com.zenvonex.pavo.ui.news;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class NewsDetailPageClient extends WebViewClient {
	final NewsDetailActivity activity;

	NewsDetailPageClient(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.loadingLayout.setVisibility(View.GONE);
	}
}
