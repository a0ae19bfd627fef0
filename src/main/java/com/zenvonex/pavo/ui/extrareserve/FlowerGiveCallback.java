/*
 * Handles the reply to a flower request: code 1 marks the row at the stored position as given, and
 * every parsed reply shows the server's message. A body that is not JSON, or a transport failure,
 * only shows a toast, so the row keeps its clickable icon.
 */
package com.zenvonex.pavo.ui.extrareserve;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.view.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class FlowerGiveCallback implements HttpManager.ResponseCallback {

	final ExtraReserveListAdapter adapter;
	private final int position;

	FlowerGiveCallback(final ExtraReserveListAdapter adapter,
			final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onSuccess(String result) {
		try {
			JSONObject jo = new JSONObject(result);

			switch (jo.optInt("code")) {

			case 1:
				// Marking before the toast re-renders the list at once, replacing the icon with
				// the given text.
				adapter.markFlowerGiven(position);
				ToastUtils.showText(adapter.activity.getApplicationContext(),
						jo.optString("message"));
				break;
			default:
				ToastUtils.showText(adapter.activity.getApplicationContext(),
						jo.optString("message"));
				break;
			}

		} catch (JSONException e) {
			ToastUtils.showResource(adapter.activity.getApplicationContext(),
					R.string.msg_json_error);
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String result) {
		ToastUtils
				.showTextOrResource(
						adapter.activity.getApplicationContext(),
						result,
						R.string.msg_http_error_get_data_failed);
	}
};
