/*
 * Tracks the picture panel's hide animation. panelShown stays true while the animation runs; at
 * the end the mask and panel are made invisible and the flag is cleared.
 */
package com.zenvonex.pavo.ui.mycase;

import android.view.View;
import android.view.animation.Animation;

class FadeAnimationListener implements Animation.AnimationListener {
    final AddCaseRecordActivity activity;

    FadeAnimationListener(AddCaseRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.panelShown = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.backMask.setVisibility(View.INVISIBLE);
        activity.picturePanel.setVisibility(View.INVISIBLE);
        activity.panelShown = false;
    }
}
