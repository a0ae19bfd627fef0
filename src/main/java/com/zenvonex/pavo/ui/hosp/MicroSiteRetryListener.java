/*
 * Retry restarts the micro-site load from loadHospitalInfo, so the hospital info step runs again
 * before the micro-site step.
 */
package com.zenvonex.pavo.ui.hosp;

import com.zenvonex.pavo.view.loading.LoadingLayout;

class MicroSiteRetryListener implements LoadingLayout.LoadingLayoutListener {

    final HospitalMicroSiteActivity activity;

    MicroSiteRetryListener(HospitalMicroSiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.loadHospitalInfo();
    }
}
