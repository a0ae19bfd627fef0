/*
 * Animation listener that keeps the record screen's panelShown flag in step with a panel
 * animation. The flag is set and the mask and picture panel are made visible at start, and the
 * flag is cleared at end.
 */
package com.zenvonex.pavo.ui.mycase;

import android.view.View;
import android.view.animation.Animation;

class AddCaseRecordAnimationListener implements Animation.AnimationListener {

	final AddCaseRecordActivity activity;

	AddCaseRecordAnimationListener(AddCaseRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		activity.panelShown = false;
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationStart(Animation arg0) {
		activity.panelShown = true;
		activity.backMask.setVisibility(View.VISIBLE);
		activity.picturePanel.setVisibility(View.VISIBLE);
	}

}
