/*
 * Timer for the reservation success screen. Its ticks do nothing; when it runs out, it opens the
 * main activity and finishes the success screen, so the duration passed in is the delay before
 * leaving for the main screen.
 */
package com.zenvonex.pavo.ui.doct;

import android.content.Intent;
import android.os.CountDownTimer;

import com.zenvonex.pavo.ui.main.MainActivity;

class ReserveSuccessCountDownTimer extends CountDownTimer {
    final ReserveSuccessActivity activity;

    ReserveSuccessCountDownTimer(ReserveSuccessActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long l) {
    }

    @Override
    public void onFinish() {
        Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
