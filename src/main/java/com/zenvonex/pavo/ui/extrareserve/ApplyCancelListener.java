/*
 * Cancels the activity's pending canViewRequest when its dialog is cancelled, skipping the call
 * when no request exists or it is already cancelled.
 */
package com.zenvonex.pavo.ui.extrareserve;

import android.content.DialogInterface;

import com.zenvonex.pavo.view.DialogUtils;

class ApplyCancelListener implements DialogUtils.OnCancelCallback {

	final ExtraResourceApplyActivity activity;

	ApplyCancelListener(ExtraResourceApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (activity.canViewRequest != null
				&& !activity.canViewRequest.isCanceled()) {
			activity.canViewRequest.cancel();
		}
	}
};
