/*
 * Hides the soft keyboard on every touch of the view it is attached to.
 */
package com.zenvonex.pavo.ui.extrareserve;

import android.view.MotionEvent;
import android.view.View;

import com.zenvonex.pavo.utils.ActivityUtils;

class ApplyTouchListener implements View.OnTouchListener {

	final ExtraResourceApplyActivity activity;

	ApplyTouchListener(ExtraResourceApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ActivityUtils.hideSoftKeyboard(activity);
		// Returning false leaves the touch unconsumed, so the view still handles it normally.
		return false;
	}
};
