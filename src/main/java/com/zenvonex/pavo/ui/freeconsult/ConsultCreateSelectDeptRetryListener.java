/*
 * Runs the activity's loadDepartments again when the loading layout's retry is triggered.
 */
package com.zenvonex.pavo.ui.freeconsult;

import com.zenvonex.pavo.view.loading.LoadingLayout;

/**
 * 重试监听事件
 */
class ConsultCreateSelectDeptRetryListener implements LoadingLayout.LoadingLayoutListener {
    final ConsultCreateSelectDeptActivity activity;

    ConsultCreateSelectDeptRetryListener(ConsultCreateSelectDeptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.loadDepartments();
    }
}
