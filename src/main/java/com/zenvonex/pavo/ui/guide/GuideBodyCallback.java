/*
 * Handles the body-part list response for GuideChooseTypeActivity. Parsed parts are copied into
 * the static GuideChooseTypeActivity.bodyList, and then GuidePartActivity is opened; its
 * PartFragment builds its rows from that static field. A missing or empty result list stops before
 * the next screen opens. A failure shows a toast with the server message or a fallback string
 * resource.
 */
package com.zenvonex.pavo.ui.guide;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.GuideBody;
import com.zenvonex.pavo.utils.JsonUtils;
import com.zenvonex.pavo.view.ToastUtils;

import java.util.ArrayList;

class GuideBodyCallback implements HttpManager.ResponseCallback {
    final GuideChooseTypeActivity activity;

    GuideBodyCallback(GuideChooseTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        GuideBody guideBody = JsonUtils.fromJson(content, GuideBody.class);
        if (guideBody.getResults() == null || guideBody.getResults().size() <= 0) {
            activity.dismissLoadingDialog();
            return;
        }

        // bodyList is rebuilt on each response, so it holds only the latest parts. It has to be
        // filled before openActivity because the next screen reads it.
        GuideChooseTypeActivity.bodyList = new ArrayList<GuideBody.Results>();
        for (GuideBody.Results item : guideBody.getResults()) {
            GuideChooseTypeActivity.bodyList.add(item);
        }

        activity.openActivity(GuidePartActivity.class);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onFailure(String message) {
        activity.dismissLoadingDialog();
        ToastUtils.showTextOrResource(activity.getApplicationContext(), message, R.string.msg_http_error_get_data_failed);
    }

}
