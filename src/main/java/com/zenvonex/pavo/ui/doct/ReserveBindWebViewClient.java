/*
 * Web view client for the bind page. It logs every navigation, loads links that start with one
 * fixed prefix inside this web view, and hands every other link to another app through an
 * ACTION_VIEW intent. A load error shows a toast and switches the loading layout to its error
 * state, passing the activity's loadingListener so a retry can reach it.
 */
package com.zenvonex.pavo.ui.doct;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.view.ToastUtils;

class ReserveBindWebViewClient extends WebViewClient {
    final ReserveBindActivity activity;

    ReserveBindWebViewClient(ReserveBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtils.info("ReserveBindActivity.init().shouldOverrideUrlLoading. url=" + url);
        // Only the bind pages' own host stays in this view, where pages can call the app's bridge;
        // other links open in the browser.
        if (url.startsWith("https://api.clinic.example/")) {
            view.loadUrl(url);
        } else {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        // Returning true in both branches tells the web view that the URL was handled here.
        // In-prefix links are therefore loaded explicitly just above, not by the web view's
        // default handling.
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        LogUtils.info("ReserveBindActivity.init().onReceivedError. description=" + errorCode
                + ", failingUrl=" + failingUrl);
        ToastUtils.showResource(activity.getApplicationContext(), R.string.msg_error_http_response);
        // The error state is given the activity's loadingListener, so its retry comes back to the
        // activity.
        activity.loadingLayout.showError(activity.loadingListener);
    }
}
