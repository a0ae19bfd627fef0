/*
 * Clears the bind activity's web view cache, including its disk files, and then its back/forward
 * history.
 */
package com.zenvonex.pavo.ui.doct;

class ReserveBindClearCacheRunnable implements Runnable {

    final ReserveBindActivity activity;

    ReserveBindClearCacheRunnable(ReserveBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.webView.clearCache(true);
        activity.webView.clearHistory();
    }
}
