/*
 * Retry hook for the hospital list's loading layout. It requests with refresh false, which
 * HospitalListCallback treats as a first load while pageCount is still 0.
 */
package com.zenvonex.pavo.ui.guide;

import com.zenvonex.pavo.view.loading.LoadingLayout;

class HospitalRetryListener implements LoadingLayout.LoadingLayoutListener {
    final GuideHospitalListActivity activity;

    HospitalRetryListener(GuideHospitalListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.loadHospitals(false);
    }
}
