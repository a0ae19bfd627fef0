/*
 * Retry hook for the department screen's loading layout; pressing retry reissues the department
 * request through GuideDeptActivity.loadDepartments.
 */
package com.zenvonex.pavo.ui.guide;

import com.zenvonex.pavo.view.loading.LoadingLayout;

class DeptRetryListener implements LoadingLayout.LoadingLayoutListener {
    final GuideDeptActivity activity;

    DeptRetryListener(GuideDeptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.loadDepartments();
    }
}
