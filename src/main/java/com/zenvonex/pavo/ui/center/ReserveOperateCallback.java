/*
 * Handles the reply to an operation on the reservation detail screen. Code 1 swaps flowerImage for
 * flowerDoneView. The server message is toasted for every code. A reply that is not JSON shows the
 * JSON-problem string instead.
 */
package com.zenvonex.pavo.ui.center;

import android.view.View;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.view.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ReserveOperateCallback implements HttpManager.ResponseCallback {
    final MyReserveDetailActivity activity;

    ReserveOperateCallback(MyReserveDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // Only code 1 changes the views. Other codes leave them unchanged but still toast the
            // message.
            if (1 == object.optInt("code")) {
                this.activity.flowerImage.setVisibility(View.GONE);
                this.activity.flowerDoneView.setVisibility(View.VISIBLE);
            }
            ToastUtils.showText(this.activity.getApplicationContext(),
                    object.optString("message"));
        } catch (JSONException e) {
            // The JSON-problem string is used here, not the operate-failure string that onFailure
            // uses.
            ToastUtils.showText(
                    this.activity.getApplicationContext(),
                    this.activity.getResources().getString(
                            R.string.msg_error_json_problem));
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String error) {
        ToastUtils.showTextOrResource(this.activity.getApplicationContext(),
                error, R.string.msg_http_error_operate_failure);
    }
}
