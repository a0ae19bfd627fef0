/*
 * When the feedback progress dialog is cancelled, aborts the activity's pending feedback request,
 * skipping it when there is none or it was already cancelled.
 */
package com.zenvonex.pavo.ui.setting;

import android.content.DialogInterface;

import com.zenvonex.pavo.view.DialogUtils;

/**
 * 取消事件回调类
 */
class FeedbackCancelListener implements DialogUtils.OnCancelCallback {
	
	final FeedbackActivity activity;
	
	FeedbackCancelListener(final FeedbackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel(final DialogInterface dialog) {
		if (null != activity.feedbackRequest && 
				!activity.feedbackRequest.isCanceled()) {
			activity.feedbackRequest.cancel();
		}
	}
}
