/*
 * Receives the disease list for one body part in GuidePartActivity. It replaces the activity's
 * diseases list with the parsed results and moves on to the symptom step for the part index it was
 * built with. The loading dialog is dismissed on every path through onSuccess and on failure.
 */
package com.zenvonex.pavo.ui.guide;

import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.GuideDisease;
import com.zenvonex.pavo.utils.JsonUtils;
import com.zenvonex.pavo.utils.StringUtils;

import java.util.ArrayList;

class DiseaseCallback implements HttpManager.ResponseCallback {
    final GuidePartActivity activity;
    /**
     * Index of the body part the request was made for, passed back unchanged to showSymptomStep.
     */
    private final int position;

    DiseaseCallback(GuidePartActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(String content) {
        // An empty body skips both parsing and the step change; only the dismissal at the end
        // runs.
        if (!StringUtils.isEmpty(content)) {
            GuideDisease guideDisease = JsonUtils.fromJson(content,GuideDisease.class);
            if (guideDisease.getResults() == null) {
                activity.dismissLoadingDialog();
                return;
            }
            // A fresh list is built rather than appended to, so diseases from an earlier part
            // never mix with this one.
            activity.diseases = new ArrayList<com.zenvonex.pavo.response.GuideDisease.Results>();
            for (GuideDisease.Results item : guideDisease.getResults()) {
                activity.diseases.add(item);
            }
            
            activity.showSymptomStep(position);
        }
        activity.dismissLoadingDialog();
    }

    @Override
    public void onFailure(String message) {
        activity.dismissLoadingDialog();
    }
}
