/*
 * Stores the hospital info reply on HospitalSummaryFragment, then shows the summary when the reply
 * parsed with non-null results and the error view otherwise.
 */
package com.zenvonex.pavo.ui.hosp;

import android.view.View;

import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.HospitalInfo;
import com.zenvonex.pavo.utils.JsonUtils;

class SummaryInfoCallback implements HttpManager.ResponseCallback {

    final HospitalSummaryFragment fragment;

    SummaryInfoCallback(HospitalSummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        fragment.hospitalInfo = JsonUtils.fromJson(response, HospitalInfo.class);
        // Display needs only a parsed reply with results; the reply's success flag is not checked
        // here.
        if (fragment.hospitalInfo != null && fragment.hospitalInfo.getResults() != null) {
            // 显示简介
            fragment.showSummary();
            fragment.loadingLayout.setVisibility(View.GONE);
        } else {
            fragment.loadingLayout.showError(fragment.loadingTag);
        }
    }

    @Override
    public void onFailure(String response) {
        fragment.loadingLayout.showError(fragment.loadingTag);
    }

}
