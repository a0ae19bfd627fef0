/*
 * Cancelling the avatar upload dialog stops AccountActivity's upload handler, unless it is null or
 * already reports cancelled.
 */
package com.zenvonex.pavo.ui.setting;

import android.content.DialogInterface;

import com.zenvonex.pavo.view.DialogUtils;

/**
 * 头像上传取消事件回调类
 */
class UploadCancelListener implements DialogUtils.OnCancelCallback {
	
	final AccountActivity activity;
	
	UploadCancelListener(final AccountActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel(final DialogInterface dialog) {
		if (null != activity.uploadHandler && !activity.uploadHandler.isCancelled()) {
			activity.uploadHandler.cancel();
		}
	}
}
