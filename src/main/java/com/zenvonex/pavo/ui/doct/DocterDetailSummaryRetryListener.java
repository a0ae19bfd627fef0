/*
 * Another retry listener for the summary fragment: a retry from the loading layout calls
 * loadDoctorInfo again.
 */
package com.zenvonex.pavo.ui.doct;

import com.zenvonex.pavo.view.loading.LoadingLayout;

class DocterDetailSummaryRetryListener implements LoadingLayout.LoadingLayoutListener {

    final DocterDetailSummaryFragment fragment;

    DocterDetailSummaryRetryListener(DocterDetailSummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.loadDoctorInfo();
    }
}
