/*
 * Retry handler for the detail overlay; it reloads the WebView's current URL without repeating
 * loadDetail's network check.
 */
package com.zenvonex.pavo.ui.news;

import com.zenvonex.pavo.view.loading.LoadingLayout;

class NewsDetailRetryListener implements LoadingLayout.LoadingLayoutListener {
	final NewsDetailActivity activity;

	NewsDetailRetryListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		activity.webView.reload();
	}
}
