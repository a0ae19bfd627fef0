/*
 * Touch listener that consumes every touch event on the view it is attached to, so the event is
 * not passed on to any other handler.
 */
package com.zenvonex.pavo.ui.mycase;

import android.view.MotionEvent;
import android.view.View;

/**
 * 消费所有触摸事件，使其不再继续传递
 */
class FormTouchBlocker implements View.OnTouchListener {

    final AddCaseRecordActivity activity;

    FormTouchBlocker(AddCaseRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
