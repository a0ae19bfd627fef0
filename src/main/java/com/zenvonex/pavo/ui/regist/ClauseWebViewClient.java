package com.zenvonex.pavo.ui.regist;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links of the clause page inside the activity's web view instead of an outside browser.
 */
class ClauseWebViewClient extends WebViewClient {
  final ClauseActivity activity;

  ClauseWebViewClient(ClauseActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    view.loadUrl(url);
    return true;
  }
}
