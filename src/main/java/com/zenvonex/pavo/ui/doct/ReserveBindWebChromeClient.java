/*
 * Chrome client for the bind page's web view. It writes each page console message to the app log
 * with its source and line, and hides the activity's loading layout once loading progress reaches
 * 100.
 */
package com.zenvonex.pavo.ui.doct;

import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zenvonex.pavo.utils.LogUtils;

class ReserveBindWebChromeClient extends WebChromeClient {
    final ReserveBindActivity activity;

    ReserveBindWebChromeClient(ReserveBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage cm) {
        LogUtils.info("======" + cm.sourceId() + ". line " + cm.lineNumber() + "：" + cm.message());
        // Returning true marks the console message as handled, so the web view does not report it
        // again itself.
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress runs from 0 to 100, so the overlay is hidden only at full load; this can run
        // more than once for the same page.
        if (newProgress >= 100) {
            LogUtils.info("ReserveBindActivity.init().onProgressChanged. ");
            activity.loadingLayout.setVisibility(View.GONE);
        }
        super.onProgressChanged(view, newProgress);
    }
}
