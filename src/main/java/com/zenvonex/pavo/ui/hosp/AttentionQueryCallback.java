/*
 * Handles the reply to a favorite-status lookup for HospitalMicroSiteActivity: a parsed,
 * successful reply marks the hospital as favorited, and either outcome re-enables the activity's
 * right button.
 */
package com.zenvonex.pavo.ui.hosp;

import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.Attention;
import com.zenvonex.pavo.utils.JsonUtils;

class AttentionQueryCallback implements HttpManager.ResponseCallback {

    final HospitalMicroSiteActivity activity;

    AttentionQueryCallback(HospitalMicroSiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        Attention attention = JsonUtils.fromJson(response, Attention.class);
        if (attention != null && attention.isSuccess()) {
            activity.updateFavoriteIcon(true);
        }
        // Runs whatever the result, so the button never stays locked after the lookup.
        activity.rightButton.setEnabled(true);
    }

    @Override
    public void onFailure(String response) {
        activity.rightButton.setEnabled(true);
    }
}
