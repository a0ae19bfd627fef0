/*
 * Cancelling the settings progress dialog also cancels the update request; when no request has
 * been started, nothing else happens.
 */
package com.zenvonex.pavo.ui.mycase;

import android.content.DialogInterface;

import com.zenvonex.pavo.view.DialogUtils;

class MyCaseSettingDialogCancelListener implements DialogUtils.OnCancelCallback {
	
	final MyCaseSetting activity;

	MyCaseSettingDialogCancelListener(MyCaseSetting activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (activity.updateRequest != null) {
			activity.updateRequest.cancel();
		}
	}
}
