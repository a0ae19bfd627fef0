/*
 * Handles the reply to a verification-code request from PatientAddActivity. Code 1 toasts the
 * server message and leaves the verify button as it is. Every other outcome shows the server
 * message or a fallback string and resets the verify button so the user can ask again.
 */
package com.zenvonex.pavo.ui.center;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.ToastUtils;

import org.json.JSONObject;

class VerifyCodeCallback implements HttpManager.ResponseCallback {
    final PatientAddActivity activity;

    VerifyCodeCallback(PatientAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        String message = null;

        // An empty reply skips parsing and goes straight to the failure toast and button reset.
        if (!StringUtils.isEmpty(response)) {
            try {
                JSONObject object = new JSONObject(response);
                int code = object.optInt("code");
                message = object.optString("message");
                if (code == 1) {
                    ToastUtils.showText(
                            this.activity.getApplicationContext(), message);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ToastUtils.showTextOrResource(this.activity.getApplicationContext(),
                message, R.string.get_verfify_code_failed);
        this.activity.resetVerifyButton();
    }

    @Override
    public void onFailure(String error) {
        // Here the button is reset before the toast, the reverse of the order in onSuccess.
        this.activity.resetVerifyButton();
        ToastUtils.showTextOrResource(this.activity.getApplicationContext(),
                error, R.string.get_verfify_code_failed);
    }
}
