/*
 * Retry handler for the bind web page. It asks the activity to load the page again and shows the
 * loading layout, which ReserveBindWebChromeClient hides once progress reaches 100.
 */
package com.zenvonex.pavo.ui.doct;

import android.view.View;

import com.zenvonex.pavo.view.loading.LoadingLayout;

class ReserveBindLoadingListener implements LoadingLayout.LoadingLayoutListener {
    final ReserveBindActivity activity;

    ReserveBindLoadingListener(ReserveBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.loadPage();
        activity.loadingLayout.setVisibility(View.VISIBLE);

    }

}
