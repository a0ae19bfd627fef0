/*
 * Retry hook for GuideResultActivity's loading layout; it reruns loadHospitals, which does nothing
 * unless the result is a leaf.
 */
package com.zenvonex.pavo.ui.guide;

import com.zenvonex.pavo.view.loading.LoadingLayout;

class ResultRetryListener implements LoadingLayout.LoadingLayoutListener {
    final GuideResultActivity activity;

    ResultRetryListener(GuideResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.loadHospitals();
    }
}
