/*
 * Applies the result of a mark-solved request to the adapter row at the stored position. Code 1
 * sets that row's flag to "1" and redraws the list, and every outcome toasts a message.
 */
package com.zenvonex.pavo.ui.freeconsult;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.view.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SolveCallback implements HttpManager.ResponseCallback {
	final ConsultListAdapter adapter;

	SolveCallback(final ConsultListAdapter adapter, final int index) {
		this.adapter = adapter;
		this.position = index;
	}
	private final int position;

	@Override
	public void onSuccess(final String data) {
		try {
			JSONObject des  = new JSONObject(data);
			// getInt, unlike optInt, throws when code is missing or not numeric, which sends the
			// response to the JSON error toast.
			int code = des.getInt("code");
			switch (code) {
			case 1:
				adapter.consultList.get(position).setIsSolved("1");
				adapter.refresh();
				ToastUtils.showText(adapter.context, des.optString("message"));
				break;
			default:
				ToastUtils.showText(adapter.context, des.optString("message"));
				break;
			}
		} catch (JSONException e) {
			ToastUtils.showResource(adapter.context, R.string.msg_error_json_problem);
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(final String error) {
		ToastUtils.showTextOrResource(adapter.context, error, R.string.msg_http_error_get_data_failed);
	}

}
