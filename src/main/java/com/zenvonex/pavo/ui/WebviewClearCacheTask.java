/*
 * Runnable that clears WebviewActivity's WebView cache, including disk files, and then clears its
 * back/forward history.
 */
package com.zenvonex.pavo.ui;

class WebviewClearCacheTask implements Runnable{
	final WebviewActivity activity;
	
	WebviewClearCacheTask(WebviewActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.webView.clearCache(true);
		activity.webView.clearHistory();
	}
	
}
