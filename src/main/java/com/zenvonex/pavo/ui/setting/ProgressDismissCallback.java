package com.zenvonex.pavo.ui.setting;

import com.zenvonex.pavo.http.HttpManager;

/**
 * 进度条更新后取消回调类
 */
class ProgressDismissCallback implements HttpManager.ResponseCallback {
	
	final AccountActivity activity;
	
	ProgressDismissCallback(final AccountActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String result) {
		// Both outcomes run the same steps: notify the activity first, then dismiss the progress
		// dialog only if it is showing.
		activity.onRequestFinished();
		if (null != activity.progressDialog 
				&& activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}

	@Override
	public void onFailure(String error) {
		activity.onRequestFinished();
		if (null != activity.progressDialog 
				&& activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}
}
