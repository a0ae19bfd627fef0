/*
 * Touch listener that returns true for every touch. This marks each event as consumed, so the
 * view's own touch handling never receives it.
 */
package com.zenvonex.pavo.ui.doct;

import android.view.MotionEvent;
import android.view.View;

class DoctorDetailTouchListener implements View.OnTouchListener {
    final DoctorDetailActivity activity;

    DoctorDetailTouchListener(DoctorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
