/*
 * Mirrors NotifyWebActivity's page-load progress in its progress bar. A value of 100 hides the
 * bar; any lower value reveals a hidden bar and sets its progress, so a new load after completion
 * shows the bar again.
 */
package com.zenvonex.pavo.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class NotifyWebChromeClient extends WebChromeClient{
	final NotifyWebActivity activity;
	
	NotifyWebChromeClient(NotifyWebActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if(newProgress == 100){
			activity.progressBar.setVisibility(View.GONE);
		}else{
			if(View.GONE == activity.progressBar.getVisibility()){
				activity.progressBar.setVisibility(View.VISIBLE);
			}
			activity.progressBar.setProgress(newProgress);
		}
		super.onProgressChanged(view, newProgress);
	}
}
