/*
 * Retry from the department loading layout reruns HospitalDeptFragment.loadDepartments, and
 * DeptDataCallback handles the reply.
 */
package com.zenvonex.pavo.ui.hosp;

import com.zenvonex.pavo.view.loading.LoadingLayout;

class DeptRetryListener implements LoadingLayout.LoadingLayoutListener {

    final HospitalDeptFragment fragment;

    DeptRetryListener(HospitalDeptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.loadDepartments();
    }

}
