/*
 * Stores the parsed department tree on GuideDeptActivity, where DepartmentItemClickListener later
 * reads it. When the tree has at least one group, it renders the lists and hides the loading
 * layout. A missing or empty group list and a failed request both show the error state, whose
 * retry goes to loadDepartments.
 */
package com.zenvonex.pavo.ui.guide;

import android.view.View;

import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.StandardDepartment;
import com.zenvonex.pavo.utils.JsonUtils;

class StandardDepartmentCallback implements HttpManager.ResponseCallback {
    final GuideDeptActivity activity;

    StandardDepartmentCallback(GuideDeptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        activity.standardDepartment = JsonUtils.fromJson(content, StandardDepartment.class);
        if (activity.standardDepartment.getResults() != null && activity.standardDepartment.getResults().size() > 0) {
            activity.renderDepartments();
            activity.loadingLayout.setVisibility(View.GONE);
        } else {
            activity.loadingLayout.showError(activity.statusType);
        }
    }

    @Override
    public void onFailure(String message) {
        activity.loadingLayout.showError(activity.statusType);
    }
}
