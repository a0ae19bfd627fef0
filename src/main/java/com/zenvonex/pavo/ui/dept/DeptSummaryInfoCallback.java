/*
 * Receives the department-info reply and stores the parsed result in the fragment's deptInfo. It
 * then either shows the description and hides the overlay, shows the empty state when there are no
 * results, or shows the error state on a parse, server or network failure.
 */
package com.zenvonex.pavo.ui.dept;

import android.view.View;

import com.zenvonex.pavo.http.HttpManager.ResponseCallback;
import com.zenvonex.pavo.response.DeptInfo;
import com.zenvonex.pavo.utils.JsonUtils;

class DeptSummaryInfoCallback implements ResponseCallback {
    final DeptSummaryFragment fragment;

    DeptSummaryInfoCallback(DeptSummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        // This is assigned before the checks, so a failed parse leaves deptInfo null.
        fragment.deptInfo = JsonUtils.fromJson(response, DeptInfo.class);
        if (fragment.deptInfo != null && fragment.deptInfo.isSuccess()) {
            if (fragment.deptInfo != null
                    && fragment.deptInfo.getResults() != null) {
                fragment.showDescription();
                fragment.loadingLayout.setVisibility(View.GONE);
            } else {
                fragment.loadingLayout.showEmpty(fragment.emptyTip);
            }
        } else {
            fragment.loadingLayout.showError(fragment.emptyTip);
        }
    }

    @Override
    public void onFailure(String error) {
        fragment.loadingLayout.showError(fragment.emptyTip);
    }
}
