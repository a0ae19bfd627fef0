/*
 * When the confirm screen's dialog is cancelled, cancels its pending submit request unless none
 * exists or it is already cancelled.
 */
package com.zenvonex.pavo.ui.extrareserve;

import android.content.DialogInterface;

import com.zenvonex.pavo.view.DialogUtils;

class ConfirmCancelListener implements DialogUtils.OnCancelCallback {

	final ExtraResourceConfirmActivity activity;

	ConfirmCancelListener(ExtraResourceConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (activity.submitRequest != null && !activity.submitRequest.isCanceled()) {
			activity.submitRequest.cancel();
		}
	}
}
