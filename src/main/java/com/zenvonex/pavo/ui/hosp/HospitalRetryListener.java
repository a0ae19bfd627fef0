/*
 * Retry from the hospital loading layout calls loadHospitals(false), which HospitalDataCallback
 * treats as a first load while pageNumber is 0.
 */
package com.zenvonex.pavo.ui.hosp;

import com.zenvonex.pavo.view.loading.LoadingLayout;

class HospitalRetryListener implements LoadingLayout.LoadingLayoutListener {

    final HospitalListActivity activity;

    HospitalRetryListener(HospitalListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.loadHospitals(false);
    }
}
