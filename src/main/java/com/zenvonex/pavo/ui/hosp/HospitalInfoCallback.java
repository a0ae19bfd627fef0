/*
 * First step of the micro-site load on HospitalMicroSiteActivity: it stores the hospital info
 * reply and, when that reply is successful with results, starts loadMicroSiteInfo; anything else
 * shows the error view.
 */
package com.zenvonex.pavo.ui.hosp;

import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.HospitalInfo;
import com.zenvonex.pavo.utils.JsonUtils;

class HospitalInfoCallback implements HttpManager.ResponseCallback {

    final HospitalMicroSiteActivity activity;

    HospitalInfoCallback(HospitalMicroSiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // Kept on the activity because MicroSiteInfoCallback later reads the hospital grade and
        // description from it.
        activity.hospitalInfo = JsonUtils.fromJson(response,
                HospitalInfo.class);
        if (activity.hospitalInfo != null && activity.hospitalInfo.isSuccess()
                && activity.hospitalInfo.getResults() != null) {
            activity.loadMicroSiteInfo();
        } else {
            activity.loadingLayout.showError(activity.loadingTag);
        }
    }

    @Override
    public void onFailure(String response) {
        activity.loadingLayout.showError(activity.loadingTag);
    }

}
