/*
 * Abstract base for fragment-based screens. It reports each start to the push agent, gives
 * subclasses a handler plus empty message and event hooks, and requires initViews and
 * bindListeners.
 */
package com.zenvonex.pavo.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.zenvonex.pavo.utils.LogUtils;
import com.umeng.message.PushAgent;

public abstract class BaseFragmentActivity extends FragmentActivity {

	protected static final int INVALID_ID = -1;

	protected static final int DEFAULT_ID = 0;

	protected int pageState = 0;

	public Handler handler = new BaseFragmentActivityHandler(this);

	protected void handleMessage(Message msg) {
	};

	public void handleEvent(int event, Object obj, int id, String msg) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(getApplicationContext()).onAppStart();
	}

	protected abstract void initViews();

	protected abstract void bindListeners();

	@Override
	protected void onDestroy() {
		LogUtils.debug(getClass().getName() + " onDestroy()");
		// A null token removes every pending callback and message, so nothing queued runs after
		// the screen is gone.
		if (handler != null)
			handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
