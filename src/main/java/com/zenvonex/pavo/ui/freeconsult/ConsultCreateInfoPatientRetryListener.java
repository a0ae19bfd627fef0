/*
 * Reloads the patient list through the fragment's loadPatients when the loading layout's retry is
 * triggered.
 */
package com.zenvonex.pavo.ui.freeconsult;

import com.zenvonex.pavo.view.loading.LoadingLayout;

/**
 * 重试监听事件
 */
class ConsultCreateInfoPatientRetryListener implements LoadingLayout.LoadingLayoutListener {
    final ConsultCreateInfoPatientFragment fragment;

    ConsultCreateInfoPatientRetryListener(ConsultCreateInfoPatientFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.loadPatients();
    }
}
