/*
 * Handles the reply to giving a flower from the detail screen. On code 1 it swaps the flower image
 * for the flower count, matching what DetailLoadCallback shows when isGivenFlower is "1". For any
 * reply that parses it shows the server's message.
 */
package com.zenvonex.pavo.ui.extrareserve;

import android.view.View;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.view.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class FlowerCallback implements HttpManager.ResponseCallback {

	final ExtraResourceDetailActivity activity;

	FlowerCallback(ExtraResourceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			if (1 == jsonObject.optInt("code")) {
				activity.flowerImageView.setVisibility(View.GONE);
				activity.flowerCountView.setVisibility(View.VISIBLE);
			}
			// Shown for failure codes too, so the user still gets the server's explanation.
			ToastUtils.showText(activity.context, jsonObject.optString("message"));
		} catch (JSONException e) {
			// On an unparsable reply the flower image stays as it was, so it can be tapped again.
			ToastUtils.showText(activity.context, activity.getResources().getString(R.string.msg_error_json_problem));
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String message) {
		ToastUtils.showTextOrResource(activity.getApplicationContext(), message, R.string.msg_http_error_operate_failure);
	}
}
