/*
 * Handles the response to submitting a new consultation. The progress dialog is dismissed first in
 * every case. Only a successful response with a non-empty results value opens the new
 * consultation's details and finishes the form.
 */
package com.zenvonex.pavo.ui.freeconsult;

import android.content.Intent;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.CommResp;
import com.zenvonex.pavo.utils.JsonUtils;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.ToastUtils;

class CreateSubmitCallback implements HttpManager.ResponseCallback {
	final ConsultCreateInfoActivity activity;

	CreateSubmitCallback(final ConsultCreateInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(final String data) {
		activity.dismissReserveDialog();
		CommResp result = JsonUtils.fromJson(data, CommResp.class);
    	// results holds the new consultation's ID and becomes the consultation_id extra, so a
    	// success without it is treated as a failure.
    	if (result != null && result.isSuccess() && !StringUtils.isEmpty(result.getResults())) {
    		ToastUtils.showResource(activity.getApplicationContext(), R.string.consulting_submit_success);
    		Intent intent = new Intent(activity.getApplicationContext(),
    				ConsultDetailsActivity.class);
    		intent.putExtra("consultation_id", result.getResults());
    		activity.startActivity(intent);
    		// 返回上一级activity
    		activity.finish();
    	} else {
    		// The server's message is shown when there is one; a null parse result or an empty
    		// message falls back to the generic failure text.
    		if (result != null && !StringUtils.isEmpty(result.getMessage())) {
    			ToastUtils.showText(activity.getApplicationContext(), result.getMessage());
    		} else {
    			ToastUtils.showResource(activity.getApplicationContext(), R.string.msg_http_error_operate_failure);
    		}
    	}
	}

	@Override
	public void onFailure(final String error) {
		activity.dismissReserveDialog();
		ToastUtils.showTextOrResource(activity.getApplicationContext(), error, R.string.msg_http_error_operate_failure);
	}
}
