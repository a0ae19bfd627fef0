/*
 * Animation listener that makes the dark backdrop and the reserve confirm panel visible when the
 * animation starts; the repeat and end callbacks do nothing.
 */
package com.zenvonex.pavo.ui.doct;

import android.view.View;
import android.view.animation.Animation;

class DoctorDetailAnimationListener implements Animation.AnimationListener {
    final DoctorDetailActivity activity;

    DoctorDetailAnimationListener(DoctorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Visibility is switched at the start rather than the end, so both views are on screen
        // while the animation plays.
        activity.blackBackView.setVisibility(View.VISIBLE);
        activity.reserveConfirmLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

}
