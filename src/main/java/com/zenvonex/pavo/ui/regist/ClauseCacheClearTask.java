/*
 * Runnable that clears the activity's WebView cache, including disk files, and its back/forward
 * history when run.
 */
package com.zenvonex.pavo.ui.regist;

class ClauseCacheClearTask implements Runnable {
  final ClauseActivity activity;

  ClauseCacheClearTask(ClauseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.webView.clearCache(true);
    activity.webView.clearHistory();
  }
}
