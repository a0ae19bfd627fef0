/*
 * Listener for AccountActivity's overlay fade-out. It marks the activity as animating while the
 * fade runs, and when the fade ends it makes the overlay and picture panel invisible.
 */
package com.zenvonex.pavo.ui.setting;

import android.view.View;
import android.view.animation.Animation;

class AvatarPanelHideListener implements Animation.AnimationListener {
	AvatarPanelHideListener(AccountActivity activity) {
		this.activity = activity;
	}
	final AccountActivity activity;
	@Override
	public void onAnimationStart(Animation animation) {
		activity.animating = true;
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		activity.blackBackgroundView.setVisibility(View.INVISIBLE);
		activity.pictureLayout.setVisibility(View.INVISIBLE);
		activity.animating = false;
	}
}
