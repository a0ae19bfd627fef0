/*
 * When the submit dialog is cancelled, cancels the activity's pending add request, unless there is
 * none or it is already cancelled.
 */
package com.zenvonex.pavo.ui.freeconsult;

import android.content.DialogInterface;

import com.zenvonex.pavo.view.DialogUtils;

class CreateInfoCancelListener implements DialogUtils.OnCancelCallback {

	final ConsultCreateInfoActivity activity;

	CreateInfoCancelListener(final ConsultCreateInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (activity.mReqAdd == null || activity.mReqAdd.isCanceled()) {
    		return;
    	}
		
		activity.mReqAdd.cancel();
	}

}
