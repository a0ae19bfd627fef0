/*
 * Handles the doctor-info reply for the summary fragment. The parsed object is stored on the
 * fragment before any check, because fillViews reads it from there. A success with results fills
 * the views and hides the loading layout, and a success without results shows the empty state. A
 * failed parse, a non-success reply or a transport failure shows the error state.
 */
package com.zenvonex.pavo.ui.doct;

import android.view.View;

import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.DoctorInfo;
import com.zenvonex.pavo.utils.JsonUtils;
import com.zenvonex.pavo.utils.LogUtils;

class DocterDetailSummaryCallback implements HttpManager.ResponseCallback {

    final DocterDetailSummaryFragment fragment;

    DocterDetailSummaryCallback(DocterDetailSummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String str) {
        fragment.doctorInfo = JsonUtils.fromJson(str, DoctorInfo.class);
        if (null != fragment.doctorInfo && fragment.doctorInfo.isSuccess()) {
            if (null != fragment.doctorInfo && fragment.doctorInfo.getResults() != null) {
                fragment.fillViews();
                fragment.loadingLayout.setVisibility(View.GONE);
            } else {
                fragment.loadingLayout.showEmpty(fragment.context);
            }
        } else {
            fragment.loadingLayout.showError(fragment.context);
        }
    }

    @Override
    public void onFailure(String str) {
        LogUtils.error("HttpManager.doStringRequest(true, ). onError:" + str);

        fragment.loadingLayout.showError(fragment.context);
    }
}
