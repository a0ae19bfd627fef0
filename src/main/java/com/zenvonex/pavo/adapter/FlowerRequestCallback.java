/*
 * Handles the server reply to a give-flower request for one reservation row, updating the row
 * holder captured when the request was made and showing toasts in the adapter's context.
 */
package com.zenvonex.pavo.adapter;

import android.view.View;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.view.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class FlowerRequestCallback implements HttpManager.ResponseCallback {

	private final ReserveListAdapter.ReserveHolder holder;

	final ReserveListAdapter adapter;

	FlowerRequestCallback(ReserveListAdapter adapter, ReserveListAdapter.ReserveHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onSuccess(String response) {
		try {
			JSONObject json = new JSONObject(response);
			// Only code 1 swaps the flower icon for the already-given text, but the server message
			// is shown for any code.
			if (1 == json.optInt("code")) {
				holder.flowerView.setVisibility(View.GONE);
				holder.flowerredView.setVisibility(View.VISIBLE);
			}
			ToastUtils.showText(adapter.context, json.optString("message"));
		} catch (JSONException e) {
			// A reply that is not valid JSON shows a generic error string instead.
			ToastUtils.showText(adapter.context, adapter.context.getResources()
					.getString(R.string.msg_error_json_problem));
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(String error) {
		ToastUtils.showTextOrResource(adapter.context, error,
				R.string.msg_http_error_operate_failure);
	}

}
