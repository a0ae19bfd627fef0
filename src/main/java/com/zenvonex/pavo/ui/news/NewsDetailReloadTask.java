/*
 * Delayed task posted by loadDetail; one second after the article load begins it clears the
 * WebView's cache, including files on disk.
 */
package com.zenvonex.pavo.ui.news;

class NewsDetailReloadTask implements Runnable {
	final NewsDetailActivity activity;

	NewsDetailReloadTask(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.webView.clearCache(true);

	}
}
