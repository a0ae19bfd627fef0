/*
 * Handles the reply to the address-SMS request. Both paths first dismiss the progress dialog; a
 * parsed code of 1 or more then shows the server's message, while a lower code or a transport
 * failure shows the fixed failure string.
 */
package com.zenvonex.pavo.ui.hosp;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.SendSMS;
import com.zenvonex.pavo.utils.JsonUtils;
import com.zenvonex.pavo.view.ToastUtils;

class SendSmsCallback implements HttpManager.ResponseCallback {

	final HospitalSummaryFragment fragment;

	SendSmsCallback(HospitalSummaryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String response) {
		fragment.dismissDialog();
		SendSMS sendSMS = JsonUtils.fromJson(response, SendSMS.class);
		if (sendSMS.getCode() >= 1) {
			ToastUtils.showText(fragment.context, sendSMS.getMessage());
		} else {
			ToastUtils.showResource(fragment.context,
					R.string.msg_send_address_failed);
		}
	}

	@Override
	public void onFailure(String error) {
		fragment.dismissDialog();
		ToastUtils.showResource(fragment.context,
				R.string.msg_send_address_failed);
	}

}
