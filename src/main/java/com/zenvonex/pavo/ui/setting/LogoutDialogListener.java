/*
 * Confirms logout from AccountActivity's dialog: the positive button starts the logout request
 * through requestLogout, and any button press closes the dialog.
 */
package com.zenvonex.pavo.ui.setting;

import android.content.DialogInterface;

import com.zenvonex.pavo.view.DialogUtils;

/**
 * 退出弹出框事件回调类
 */
class LogoutDialogListener implements DialogUtils.OnButtonClickCallback {
	
	final AccountActivity activity;
	
	LogoutDialogListener(final AccountActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				activity.requestLogout();
				break;
		}
		dialog.dismiss();
	}
}
