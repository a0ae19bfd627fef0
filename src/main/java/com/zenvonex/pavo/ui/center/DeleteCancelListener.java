/*
 * When the delete progress dialog is cancelled, reaches through the confirm listener to the list
 * activity and cancels its pending delete request, if there is one.
 */
package com.zenvonex.pavo.ui.center;

import android.content.DialogInterface;

import com.zenvonex.pavo.view.DialogUtils;

class DeleteCancelListener implements DialogUtils.OnCancelCallback {

	final DeleteConfirmListener parent;

	DeleteCancelListener(DeleteConfirmListener parent) {
		this.parent = parent;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (parent.parent.activity.deleteRequest != null) {
			parent.parent.activity.deleteRequest.cancel();
		}
	}

}
