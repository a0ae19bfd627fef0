/*
 * Retry from the doctor loading layout calls loadDoctors(false), the non-refresh path that
 * DoctorDataCallback treats as a first load while the adapter is empty.
 */
package com.zenvonex.pavo.ui.hosp;

import com.zenvonex.pavo.view.loading.LoadingLayout;

class DoctorRetryListener implements LoadingLayout.LoadingLayoutListener {

    final HospitalDocterFragment fragment;

    DoctorRetryListener(HospitalDocterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.loadDoctors(false);
    }

}
