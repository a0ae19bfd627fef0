/*
 * Counts down and, when done, opens MainActivity and finishes the success screen; ticks do
 * nothing, so only the total duration matters.
 */
package com.zenvonex.pavo.ui.extrareserve;

import android.content.Intent;
import android.os.CountDownTimer;

import com.zenvonex.pavo.ui.main.MainActivity;

class ExtraResourceSuccessTimer extends CountDownTimer {

	final ExtraResourceSuccessActivity activity;

	ExtraResourceSuccessTimer(ExtraResourceSuccessActivity activity,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {

	}

	@Override
	public void onFinish() {
		Intent intent = new Intent(activity.getApplicationContext(),
				MainActivity.class);
		activity.startActivity(intent);
		// Finishing removes the success screen, so going back from the main screen does not return
		// to it.
		activity.finish();
	}
};
