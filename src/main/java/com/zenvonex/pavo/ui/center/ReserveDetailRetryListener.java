/*
 * Retry handler for the reservation detail loading layout. It reloads by the activity's
 * regRecordId.
 */
package com.zenvonex.pavo.ui.center;

import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.loading.LoadingLayout;

class ReserveDetailRetryListener implements LoadingLayout.LoadingLayoutListener {
    final MyReserveDetailActivity activity;

    ReserveDetailRetryListener(MyReserveDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        // Without a regRecordId there is nothing to load, so the error state is shown again with
        // the same retry listener.
        if (!StringUtils.isEmpty(this.activity.regRecordId)) {
            this.activity.loadOrderInfo(this.activity.regRecordId);
        } else {
            this.activity.loadingLayout
                    .showError(this.activity.retryListener);
        }
    }
}
