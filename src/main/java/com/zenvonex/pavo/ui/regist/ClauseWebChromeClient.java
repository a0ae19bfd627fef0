/*
 * Chrome client that mirrors the WebView's page-load progress into the activity's progress bar and
 * hides the bar once loading reaches 100.
 */
package com.zenvonex.pavo.ui.regist;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ClauseWebChromeClient extends WebChromeClient {

  final ClauseActivity activity;

  ClauseWebChromeClient(ClauseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    // 如果加载完成，则进度条消失，否则显示出进度
    if (newProgress == 100) {
      activity.progressBar.setVisibility(View.GONE);
    } else {
      // Shows the bar again for a new load after an earlier load hid it at 100; a bar that is
      // already visible is left alone.
      if (View.GONE == activity.progressBar.getVisibility())
        activity.progressBar.setVisibility(View.VISIBLE);
      activity.progressBar.setProgress(newProgress);
    }
    super.onProgressChanged(view, newProgress);
  }

}
