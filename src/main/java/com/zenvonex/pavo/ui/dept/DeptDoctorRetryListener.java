/*
 * Handles the loading overlay's retry action by calling DeptDocterFragment.loadData(false), the
 * same non-refresh load that a pull-up triggers.
 */
package com.zenvonex.pavo.ui.dept;

import com.zenvonex.pavo.view.loading.LoadingLayout;

class DeptDoctorRetryListener implements LoadingLayout.LoadingLayoutListener {
    final DeptDocterFragment fragment;

    DeptDoctorRetryListener(DeptDocterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.loadData(false);
    }
}
