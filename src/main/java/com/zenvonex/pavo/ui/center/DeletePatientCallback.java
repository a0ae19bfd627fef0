/*
 * Handles the server's reply to a patient delete. It closes the progress dialog, parses the JSON
 * reply, and on code 1 removes the row at the activity's page index from the adapter. Any other
 * code, a parse error or a network failure ends in a toast that prefers the server's message over
 * a stock string.
 */
package com.zenvonex.pavo.ui.center;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class DeletePatientCallback implements HttpManager.ResponseCallback {

	final PatientListActivity activity;

	DeletePatientCallback(PatientListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		boolean result = false;
		String errMsg = null;
		try {
			if (activity.dialog != null && activity.dialog.isShowing()) {
				activity.dialog.dismiss();
			}
			JSONObject json = new JSONObject(response);
			final int responseCode = json.getInt("code");
			errMsg = json.getString("message");
			// Only code 1 counts as success. If code or message is missing, the JSONException
			// leaves errMsg null and the stock failure string is shown instead.
			switch (responseCode) {
			case 1:
				activity.adapter.patients.remove(activity.page);
				activity.adapter.notifyDataSetChanged();
				ToastUtils.showText(activity.getApplicationContext(), errMsg);
				result = true;
				break;
			default:
				result = false;
				break;
			}
		} catch (JSONException e) {
			result = false;
			e.printStackTrace();
		}

		if (!result) {
			if (!StringUtils.isEmpty(errMsg)) {
				ToastUtils.showText(activity.getApplicationContext(), errMsg);
			} else {
				ToastUtils.showResource(activity.getApplicationContext(), R.string.msg_operate_failure);
			}
		}
	}

	@Override
	public void onFailure(String errorMsg) {
		ToastUtils.showTextOrResource(activity.getApplicationContext(), errorMsg, R
				.string.msg_http_error_operate_failure);
		if (activity.dialog != null && activity.dialog.isShowing()) {
			activity.dialog.dismiss();
		}
	}
}
