/*
 * Sends the loading layout's retry to AreaActivity.checkAreaCache, which requests again only while
 * no cached area list exists.
 */
package com.zenvonex.pavo.ui;

import com.zenvonex.pavo.view.loading.LoadingLayout;

class LoadingRetryListener implements LoadingLayout.LoadingLayoutListener {

    final AreaActivity activity;
    
    LoadingRetryListener(AreaActivity areaActivity) {
        activity = areaActivity;
    }

    @Override
    public void onRetry() {
        activity.checkAreaCache();
    }
}
