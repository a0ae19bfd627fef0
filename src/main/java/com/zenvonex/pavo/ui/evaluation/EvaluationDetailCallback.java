/*
 * Writes a fetched evaluation's score, creation time and content into EvaluationDetailActivity's
 * views. It shows a toast instead when the server reports failure or the request fails.
 */
package com.zenvonex.pavo.ui.evaluation;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.EvaluationList;
import com.zenvonex.pavo.utils.JsonUtils;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.ToastUtils;

class EvaluationDetailCallback implements HttpManager.ResponseCallback {

    final EvaluationDetailActivity activity;

    EvaluationDetailCallback(EvaluationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {

        EvaluationList evaluationList = JsonUtils
                .fromJson(result, EvaluationList.class);
        // A reply that cannot be parsed, or a successful one without results, leaves the views as
        // they are and shows nothing.
        if (evaluationList != null) {
            String message = evaluationList.getMessage();
            boolean success = evaluationList.isSuccess();

            if (success) {
                EvaluationList.Results results = evaluationList.getResults();
                if (results != null) {
                    activity.ratingBar.setRating(results.getScore());
                    activity.timeView.setText(results.getCreateTime());
                    activity.contentView.setText(results.getArticleContent());
                }
            } else {
                // A server failure shows the server's own message, falling back to the generic
                // get-data error when that message is empty.
                if (StringUtils.isEmpty(message)) {
                    ToastUtils.showText(activity.getApplicationContext(),
                            activity.getResources().getString(
                                    R.string.msg_http_error_get_data_failed));
                } else {
                    ToastUtils.showText(activity.getApplicationContext(),
                            message);
                }

            }
        }
    }

    @Override
    public void onFailure(String msg) {
        // Shows the failure message from the request layer, or the generic get-data error
        // resource.
        ToastUtils.showTextOrResource(activity.getApplicationContext(), msg,
                R.string.msg_http_error_get_data_failed);
    }
}
