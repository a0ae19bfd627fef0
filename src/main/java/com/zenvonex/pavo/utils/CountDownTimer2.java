package com.zenvonex.pavo.utils;

import android.os.CountDownTimer;

/**
 * 倒计时器：每个间隔回调剩余时间，结束时回调finish。回调都在主线程。
 * cancel()不回调finish。
 */
public class CountDownTimer2 {

	/**
	 * 倒计时回调
	 */
	public interface CountDownListener {
		void onCountDownTick(long millisUntilFinished, int secondsLeft);

		void onCountDownFinish();
	}

	private final CountDownTimer timer;

	private CountDownListener listener;

	/** true between start() and the finish or cancel */
	private boolean running = false;

	public CountDownTimer2(long millisInFuture, long interval) {
		timer = new CountDownTimer(millisInFuture, interval) {
			@Override
			public void onTick(long millisUntilFinished) {
				if (listener != null) {
					// Rounded up, so a 60 s count shows 60 first and 1 last.
					listener.onCountDownTick(millisUntilFinished, (int) ((millisUntilFinished + 999) / 1000));
				}
			}

			@Override
			public void onFinish() {
				running = false;
				if (listener != null) {
					listener.onCountDownFinish();
				}
			}
		};
	}

	public void setCountDownListener(CountDownListener listener) {
		this.listener = listener;
	}

	public void start() {
		running = true;
		timer.start();
	}

	public void cancel() {
		running = false;
		timer.cancel();
	}

	/**
	 * 没有在倒计时(未开始、已结束或已取消)时返回true
	 */
	public boolean isFinished() {
		return !running;
	}
}
