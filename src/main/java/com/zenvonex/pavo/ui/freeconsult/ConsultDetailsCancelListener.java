/*
 * Cancels the activity's pending upload when its dialog is cancelled, and does nothing if there is
 * no upload handler or it was already cancelled.
 */
package com.zenvonex.pavo.ui.freeconsult;

import android.content.DialogInterface;

class ConsultDetailsCancelListener implements DialogInterface.OnCancelListener {
	final ConsultDetailsActivity activity;

	ConsultDetailsCancelListener(ConsultDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(final DialogInterface dialogInterface) {
		if (activity.uploadHandler == null) {
			return;
		}
		if (activity.uploadHandler.isCancelled()) {
			return;
		}
		activity.uploadHandler.cancel();
	}
}
