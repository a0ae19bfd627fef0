/*
 * Feeds the hospital response into GuideResultActivity. A non-empty list is shown through
 * showHospitals and the loading layout is hidden. An empty list shows the empty state. A null
 * parse result or a failed request shows the error state, whose retry leads back to loadHospitals.
 */
package com.zenvonex.pavo.ui.guide;

import android.view.View;

import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.HospitalList;
import com.zenvonex.pavo.utils.JsonUtils;

class HospitalListResultCallback implements HttpManager.ResponseCallback {
    final GuideResultActivity activity;

    HospitalListResultCallback(GuideResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        activity.hospitalList = JsonUtils.fromJson(content, HospitalList.class);
        if (activity.hospitalList == null) {
            activity.loadingLayout.showError(activity.statusType);
            return;
        }
        if (activity.hospitalList.getResults() != null && activity.hospitalList.getResults().size() > 0) {
            activity.showHospitals();
            activity.loadingLayout.setVisibility(View.GONE);
        } else {
            activity.loadingLayout.showEmpty(activity.statusType);
        }
    }

    @Override
    public void onFailure(String message) {
        activity.loadingLayout.showError(activity.statusType);
    }
}
