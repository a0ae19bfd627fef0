/*
 * Listener for AccountActivity's overlay fade-in. The overlay and panel are made visible when the
 * fade starts, so both animations can be seen, and animating stays true until the fade ends.
 */
package com.zenvonex.pavo.ui.setting;

import android.view.View;
import android.view.animation.Animation;

class AvatarPanelShowListener implements Animation.AnimationListener {
	AvatarPanelShowListener(AccountActivity activity) {
		this.activity = activity;
	}
	final AccountActivity activity;
	@Override
	public void onAnimationStart(Animation animation) {
		activity.animating = true;
		activity.blackBackgroundView.setVisibility(View.VISIBLE);
		activity.pictureLayout.setVisibility(View.VISIBLE);
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		activity.animating = false;
	}
}
