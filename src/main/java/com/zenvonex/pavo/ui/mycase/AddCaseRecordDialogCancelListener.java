/*
 * Cancel hook for a dialog on the add-record screen: cancelling the dialog also cancels the
 * activity's submit request, if one has been started.
 */
package com.zenvonex.pavo.ui.mycase;

import android.content.DialogInterface;

import com.zenvonex.pavo.view.DialogUtils;

class AddCaseRecordDialogCancelListener implements DialogUtils.OnCancelCallback {

	final AddCaseRecordActivity activity;

	AddCaseRecordDialogCancelListener(AddCaseRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (activity.submitRequest != null) {
			activity.submitRequest.cancel();
		}
	}
}
