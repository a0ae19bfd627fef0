/*
 * Handles the server reply to cancelling a record from the detail screen. On code 1 it reloads the
 * detail and sets RESULT_OK, and for any reply that parses it shows the server's message.
 */
package com.zenvonex.pavo.ui.extrareserve;

import android.app.Activity;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.view.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class CancelOrderCallback implements HttpManager.ResponseCallback {

	final ExtraResourceDetailActivity activity;

	CancelOrderCallback(ExtraResourceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			// optInt gives 0 for a missing code, so such a reply counts as failure, but its
			// message is still shown.
			if (1 == jsonObject.optInt("code")) {
				//刷新数据
				activity.loadDetail();
				// Tells a caller such as the message list that the record changed.
				activity.setResult(Activity.RESULT_OK);
			}
			ToastUtils.showText(activity.context, jsonObject.optString("message"));
		} catch (JSONException e) {
			// Reached only when the reply is not valid JSON; the detail is not reloaded and no
			// result is set.
			ToastUtils.showText(activity.context, activity.getResources().getString(R.string.msg_error_json_problem));
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String message) {
		ToastUtils.showTextOrResource(activity.getApplicationContext(), message, R.string.msg_http_error_operate_failure);
	}
}
