/*
 * Handles the reply to an action on a reservation from MyReserveDetailActivity. Any loading dialog
 * is closed first on both success and failure. Code 1 finishes the screen with RESULT_OK so the
 * caller can react. Other codes only toast the server message or a generic failure string.
 */
package com.zenvonex.pavo.ui.center;

import android.app.Activity;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ReserveActionCallback implements HttpManager.ResponseCallback {
    final MyReserveDetailActivity activity;

    ReserveActionCallback(MyReserveDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        if (this.activity.loadingDialog != null
                && this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }

        // Stays -1 if the JSON cannot be parsed, so a broken reply falls through to the message or
        // fallback toast.
        int resultCode = -1;
        String message = null;
        try {
            JSONObject object = new JSONObject(response);
            resultCode = object.optInt("code");
            message = object.optString("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (resultCode == 1) {
            this.activity.setResult(Activity.RESULT_OK);
            // The toast uses the application context, so showing it after finish() is still valid.
            this.activity.finish();
            ToastUtils.showText(this.activity.getApplicationContext(), message);
        } else if (!StringUtils.isEmpty(message)) {
            ToastUtils.showText(this.activity.getApplicationContext(), message);
        } else {
            ToastUtils.showResource(this.activity.getApplicationContext(),
                    R.string.msg_operate_failure);
        }
    }

    @Override
    public void onFailure(String error) {
        if (this.activity.loadingDialog != null
                && this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
        // The error text is not used. A failure always shows the generic operate-failure string.
        ToastUtils.showResource(this.activity.getApplicationContext(),
                R.string.msg_operate_failure);
    }
}
