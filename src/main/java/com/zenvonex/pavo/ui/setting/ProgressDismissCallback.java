/*
 * Ends a logout request for AccountActivity. Success and failure alike clear the login and finish
 * the activity, so logout completes locally whatever the server answers. The logout dialog is then
 * dismissed if it is still showing.
 */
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
		activity.clearLoginAndFinish();
		if (null != activity.logoutDialog 
				&& activity.logoutDialog.isShowing()) {
			activity.logoutDialog.dismiss();
		}
	}

	@Override
	public void onFailure(String error) {
		activity.clearLoginAndFinish();
		if (null != activity.logoutDialog 
				&& activity.logoutDialog.isShowing()) {
			activity.logoutDialog.dismiss();
		}
	}
}
