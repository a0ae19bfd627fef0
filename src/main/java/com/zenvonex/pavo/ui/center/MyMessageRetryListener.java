/*
 * Retry handler for the message screen's loading layout. It runs a non-refresh load, which
 * MessageListCallback handles as a first load while pageIndex is 0.
 */
package com.zenvonex.pavo.ui.center;

import com.zenvonex.pavo.view.loading.LoadingLayout;

class MyMessageRetryListener implements LoadingLayout.LoadingLayoutListener {
    final MyMessageActivity activity;

    MyMessageRetryListener(MyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        this.activity.loadMessages(false);
    }
}
