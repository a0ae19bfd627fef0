/*
 * Retry from the stop-cure loading layout calls requestData with refresh false, the normal-load
 * path in StopCureDataCallback.
 */
package com.zenvonex.pavo.ui.hosp;

import com.zenvonex.pavo.view.loading.LoadingLayout;

class StopCureRetryListener implements LoadingLayout.LoadingLayoutListener {
    final HospitalStopCureFragment fragment;

    StopCureRetryListener(HospitalStopCureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        HospitalStopCureFragment.requestData(fragment, false);
    }
}
