/*
 * Handles the department list reply for the department picker. The parsed result is stored on the
 * activity before it is checked, so later clicks read the same object. A failed parse, a reply
 * that is not a success, or a network failure shows the error state. A success with no departments
 * shows the empty state instead. Otherwise the lists are drawn and the overlay is hidden.
 */
package com.zenvonex.pavo.ui.freeconsult;

import android.view.View;

import com.zenvonex.pavo.http.HttpManager.ResponseCallback;
import com.zenvonex.pavo.response.StandardDepartment;
import com.zenvonex.pavo.utils.JsonUtils;

/**
 * 加载科室数据回调处理
 */
class ConsultCreateSelectDeptDataCallback implements ResponseCallback {
    final ConsultCreateSelectDeptActivity activity;

    ConsultCreateSelectDeptDataCallback(ConsultCreateSelectDeptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        // The parse result is stored even when it is null or a failure, which replaces any earlier
        // data.
        activity.departmentData = JsonUtils.fromJson(result, StandardDepartment.class);
        if (activity.departmentData == null || !activity.departmentData.isSuccess()) {
            activity.loadingLayout.showError(activity.loadErrorMessage);
        } else {
            // A successful reply with a null or empty list uses showEmpty and not showError, but
            // passes the same message.
            if (activity.departmentData.getResults() == null || activity.departmentData.getResults().size() <= 0) {
                activity.loadingLayout.showEmpty(activity.loadErrorMessage);
            } else {
                // The lists are drawn before the overlay is hidden, so the user sees them already
                // filled.
                activity.refreshDepartments();
                activity.loadingLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFailure(String content) {
        activity.loadingLayout.showError(activity.loadErrorMessage);
    }
}
