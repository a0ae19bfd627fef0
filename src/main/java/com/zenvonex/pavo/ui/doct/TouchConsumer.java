/*
 * Swallows touch events: returning true from onTouch stops the view's own onTouchEvent from
 * handling them.
 */
package com.zenvonex.pavo.ui.doct;

import android.view.MotionEvent;
import android.view.View;

// Consumes every touch event.
class TouchConsumer implements View.OnTouchListener {

    final DoctorDetailActivity activity;

    TouchConsumer(DoctorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
