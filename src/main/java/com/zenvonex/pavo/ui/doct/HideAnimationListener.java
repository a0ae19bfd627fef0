package com.zenvonex.pavo.ui.doct;

import android.view.View;
import android.view.animation.Animation;

/**
 * Counterpart of DoctorDetailAnimationListener: hides blackBackView and the confirmation layout
 * once the fade-out has finished. Start and repeat do nothing.
 */
class HideAnimationListener implements Animation.AnimationListener {
    final DoctorDetailActivity activity;

    HideAnimationListener(DoctorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.blackBackView.setVisibility(View.GONE);
        activity.reserveConfirmLayout.setVisibility(View.GONE);
    }

}
