/*
 * Cancelling AccountActivity's logout progress dialog cancels the outstanding logout request, if
 * one has been created.
 */
package com.zenvonex.pavo.ui.setting;

import android.content.DialogInterface;

import com.zenvonex.pavo.view.DialogUtils;

/**
 * 任务取消回调类
 */
class TaskCancelListener implements DialogUtils.OnCancelCallback {
	
	final AccountActivity activity;
	
	TaskCancelListener(final AccountActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		if (null != activity.logoutRequest) {
			activity.logoutRequest.cancel();
		}
	}
}
