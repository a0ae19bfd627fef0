/*
 * Called by the loading layout's retry action, it reloads the details through loadDetails, passing
 * false where the pull-down listener passes true.
 */
package com.zenvonex.pavo.ui.freeconsult;

import com.zenvonex.pavo.view.loading.LoadingLayout;

/**
 * 方法说明： 加载方案重新加载监听
 *
 */
class ConsultDetailsReloadListener implements LoadingLayout.LoadingLayoutListener {

    ConsultDetailsActivity activity;

    /**
     * @param activity Activity
     */
    ConsultDetailsReloadListener(ConsultDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.loadDetails(false);
    }

}
