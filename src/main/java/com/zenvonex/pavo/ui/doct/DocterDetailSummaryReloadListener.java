/*
 * Retry hook for the summary fragment's loading layout; it fetches the doctor info again through
 * loadDoctorInfo.
 */
package com.zenvonex.pavo.ui.doct;

import com.zenvonex.pavo.view.loading.LoadingLayout;

class DocterDetailSummaryReloadListener implements LoadingLayout.LoadingLayoutListener {

    final DocterDetailSummaryFragment fragment;

    DocterDetailSummaryReloadListener(DocterDetailSummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.loadDoctorInfo();
    }
}
