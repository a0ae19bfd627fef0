/*
 * Turns the feedback submission result into UI feedback for FeedbackActivity, dismissing its
 * progress dialog first in every case.
 */
package com.zenvonex.pavo.ui.setting;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.ResponseInfo;
import com.zenvonex.pavo.view.ToastUtils;

/**
 * 意见反馈提交回调类
 */
class FeedbackSubmitCallback implements HttpManager.ResponseCallback {
	
	final FeedbackActivity activity;
	
	FeedbackSubmitCallback(final FeedbackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String result) {
		activity.dismissProgressDialog();
		
		// There are three outcomes. A successful parse closes the activity and toasts the server
		// message. A parsed failure toasts the server message, or the save-failed string when
		// showTextOrResource gets none. An unparseable body toasts only that string.
		final ResponseInfo ri = ResponseInfo.getResponseInfo(result);
		if (null != ri && ri.isSuccess()) {
			activity.finish();
			ToastUtils.showText(activity.getApplicationContext(), 
					ri.getMessage());
		} else if (null != ri) {
			ToastUtils.showTextOrResource(activity.getApplicationContext(),
					ri.getMessage(), R.string.msg_http_error_save_data_failed);
		} else {
			ToastUtils.showResource(activity.getApplicationContext(), 
					R.string.msg_http_error_save_data_failed);
		}
	}
	
	@Override
	public void onFailure(String error) {
		activity.dismissProgressDialog();
		
		ToastUtils.showTextOrResource(activity.getApplicationContext(),
				error, R.string.msg_http_error_save_data_failed);
	}
}
