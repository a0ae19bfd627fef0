package com.zenvonex.pavo.ui.extrareserve;

import android.content.DialogInterface;

import com.zenvonex.pavo.view.DialogUtils;

/**
 * Confirm dialog of the detail screen's cancel button: only the positive button sends the cancel.
 */
class CancelDialogCallback implements DialogUtils.OnButtonClickCallback {

	final ExtraResourceDetailActivity activity;

	CancelDialogCallback(ExtraResourceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			activity.cancelExtraResource();
			break;
		default:
			break;
		}
	}
}
