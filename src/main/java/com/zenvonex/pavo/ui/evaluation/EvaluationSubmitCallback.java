/*
 * Handles the reply to an evaluation submit: it closes the loading dialog, reports the result and
 * finishes EvaluationActivity when the server accepts the evaluation. The submit button is made
 * clickable again on every path, including parse and network failures.
 */
package com.zenvonex.pavo.ui.evaluation;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.view.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class EvaluationSubmitCallback implements HttpManager.ResponseCallback {

    final EvaluationActivity activity;

    EvaluationSubmitCallback(EvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        activity.dismissLoading();
        String code;
        String message;
        try {
            JSONObject data = new JSONObject(result);
            // optString returns an empty string when a key is absent, so a reply without a code is
            // treated as a failure.
            code = data.optString("code");
            message = data.optString("message");
            if ("1".equals(code)) {
                ToastUtils.showTextOrResource(activity.getApplicationContext(), message,
                        R.string.evaluation_submit_success);
                activity.finish();
            } else {
                ToastUtils.showTextOrResource(activity.getApplicationContext(), message,
                        R.string.evaluation_submit_failed);
            }

        } catch (JSONException e) {
            // A body that is not a JSON object shows the JSON error text and leaves the screen
            // open.
            e.printStackTrace();
            ToastUtils.showText(activity.getApplicationContext(), activity
                    .getResources().getString(R.string.msg_json_error));
        }

        activity.submitButton.setClickable(true);
    }

    @Override
    public void onFailure(String msg) {
        activity.dismissLoading();
        ToastUtils.showTextOrResource(activity.getApplicationContext(), msg,
                R.string.evaluation_submit_failed);
        activity.submitButton.setClickable(true);
    }
}
