/*
 * Runnable that clears NotifyWebActivity's WebView cache, including disk files, and then clears
 * its back/forward history.
 */
package com.zenvonex.pavo.ui;

class NotifyWebClearCacheTask implements Runnable{
	final NotifyWebActivity activity;
		
	NotifyWebClearCacheTask(NotifyWebActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.webView.clearCache(true);
		activity.webView.clearHistory();
	}
	
}
