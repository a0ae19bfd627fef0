/*
 * Handles the loading overlay's retry action by calling loadSummary, which shows the overlay again
 * and repeats the department-info request.
 */
package com.zenvonex.pavo.ui.dept;

import com.zenvonex.pavo.view.loading.LoadingLayout;

class DeptSummaryRetryListener implements LoadingLayout.LoadingLayoutListener {
    final DeptSummaryFragment fragment;

    DeptSummaryRetryListener(DeptSummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.loadSummary();
    }
}
