/*
 * Touch listener for the picture panel that consumes touches reaching the panel itself, so they do
 * not fall through.
 */
package com.zenvonex.pavo.ui.setting;

import android.view.MotionEvent;
import android.view.View;

class PanelTouchListener implements View.OnTouchListener {
	PanelTouchListener(AccountActivity activity) {
		this.activity = activity;
	}
	final AccountActivity activity;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
