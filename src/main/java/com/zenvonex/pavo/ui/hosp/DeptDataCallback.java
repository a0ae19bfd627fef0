/*
 * Stores the department list reply on HospitalDeptFragment and chooses the loading-layout state. A
 * successful, non-empty list is shown. A successful but empty list gets the empty view, and an
 * unparsable reply, an unsuccessful reply or a network failure gets the error view.
 */
package com.zenvonex.pavo.ui.hosp;

import android.view.View;

import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.DeptList;
import com.zenvonex.pavo.utils.JsonUtils;

class DeptDataCallback implements HttpManager.ResponseCallback {

    final HospitalDeptFragment fragment;

    DeptDataCallback(HospitalDeptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        // Assigned before the checks, so deptList keeps even a failed or null parse;
        // SubDeptItemClickListener later reads this field.
        fragment.deptList = JsonUtils.fromJson(response, DeptList.class);
        if (fragment.deptList != null && fragment.deptList.isSuccess()) {
            if (fragment.deptList.getResults() != null
                    && fragment.deptList.getResults().size() > 0) {
                fragment.refreshDepartments();
                fragment.loadingLayout.setVisibility(View.GONE);
            } else {
                fragment.loadingLayout.showEmpty(fragment.loadingTag);
            }
        } else {
            fragment.loadingLayout.showError(fragment.loadingTag);
        }
    }

    @Override
    public void onFailure(String response) {
        fragment.loadingLayout.showError(fragment.loadingTag);
    }

}
