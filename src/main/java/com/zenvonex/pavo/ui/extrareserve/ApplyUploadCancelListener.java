/*
 * Cancels the apply activity's upload when its dialog is cancelled, skipping the call when there
 * is no upload handler or it is already cancelled.
 */
package com.zenvonex.pavo.ui.extrareserve;

import android.content.DialogInterface;

class ApplyUploadCancelListener implements DialogInterface.OnCancelListener {

	final ExtraResourceApplyActivity activity;

	ApplyUploadCancelListener(ExtraResourceApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (activity.uploadHandler != null && !activity.uploadHandler.isCancelled()) {
			activity.uploadHandler.cancel();
		}
	}
}
