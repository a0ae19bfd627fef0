/*
 * Second step of the micro-site load on HospitalMicroSiteActivity, after HospitalInfoCallback. A
 * successful reply fills the grade and summary views from hospitalInfo, hides the loading view,
 * and then loads the hospital image and the micro-site items. Anything else shows the error view.
 */
package com.zenvonex.pavo.ui.hosp;

import android.view.View;

import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.MicroSiteInfo;
import com.zenvonex.pavo.utils.JsonUtils;
import com.zenvonex.pavo.utils.StringUtils;

class MicroSiteInfoCallback implements HttpManager.ResponseCallback {

    final HospitalMicroSiteActivity activity;

    MicroSiteInfoCallback(HospitalMicroSiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        activity.microSiteInfo = JsonUtils.fromJson(response,
                MicroSiteInfo.class);
        if (activity.microSiteInfo != null && activity.microSiteInfo.isSuccess()
                && activity.microSiteInfo.getResults() != null) {
            // hospitalInfo's results are read without a null check; HospitalInfoCallback calls
            // loadMicroSiteInfo only after confirming they are present.
            if (!StringUtils.isEmpty(activity.hospitalInfo.getResults()
                    .getHospGraded())) {
                activity.levelView.setText(activity.hospitalInfo.getResults()
                        .getHospGraded());
            } else {
                // With no grade, the level view is hidden rather than left blank.
                activity.levelView.setVisibility(View.GONE);
            }
            activity.summaryView.setText(activity.hospitalInfo.getResults()
                    .getHospDesc());
            activity.loadingView.setVisibility(View.GONE);
            activity.loadHospitalImage();
            activity.updateMicroSiteItems();
        } else {
            activity.loadingLayout.showError(activity.loadingTag);
        }
    }

    @Override
    public void onFailure(String response) {
        activity.loadingLayout.showError(activity.loadingTag);
    }

}
