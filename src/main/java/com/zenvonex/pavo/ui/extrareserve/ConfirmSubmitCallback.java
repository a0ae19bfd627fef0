/*
 * Handles the submit reply for the confirm screen, dismissing its loading dialog first on every
 * path. A successful BaseResponse shows the server message or a default success text, opens the
 * success screen and finishes the confirm screen. Any other outcome leaves the user on the form
 * with a message.
 */
package com.zenvonex.pavo.ui.extrareserve;

import android.content.Intent;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.BaseResponse;
import com.zenvonex.pavo.utils.JsonUtils;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.ToastUtils;

class ConfirmSubmitCallback implements HttpManager.ResponseCallback {

	final ExtraResourceConfirmActivity activity;

	ConfirmSubmitCallback(ExtraResourceConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		activity.dismissLoading();

		BaseResponse response = JsonUtils.fromJson(result, BaseResponse.class);
		// JsonUtils.fromJson yielding null falls through to the generic failure text, as does a
		// failed response with an empty message.
		if (response != null && response.isSuccess()) {
			if (!StringUtils.isEmpty(response.getMessage())) {
				ToastUtils.showText(activity.getApplicationContext(), response.getMessage());
			} else {
				ToastUtils.showResource(activity.getApplicationContext(), R.string.msg_submit_success);
			}

			Intent intent = new Intent(activity.getApplicationContext(), ExtraResourceSuccessActivity.class);
			activity.startActivity(intent);
			// Finishing removes the confirm screen from the back stack, so going back from the
			// success screen does not reopen the submitted form.
			activity.finish();
		} else if (response != null && !StringUtils.isEmpty(response.getMessage())) {
			ToastUtils.showText(activity.getApplicationContext(), response.getMessage());
		} else {
			ToastUtils.showResource(activity.getApplicationContext(), R.string.msg_http_error_operate_failure);
		}
	}

	@Override
	public void onFailure(String message) {
		activity.dismissLoading();
		ToastUtils.showTextOrResource(activity.getApplicationContext(), message, R.string.msg_http_error_operate_failure);
	}
}
