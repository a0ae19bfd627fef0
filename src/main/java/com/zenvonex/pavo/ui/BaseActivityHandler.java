/*
 * Handler bound to the looper of the thread that creates it; it forwards every message it receives
 * to BaseActivity.handleMessage.
 */
package com.zenvonex.pavo.ui;

import android.os.Handler;
import android.os.Message;

class BaseActivityHandler extends Handler{
	final BaseActivity activity;
	
	BaseActivityHandler(BaseActivity baseActivity){
		super();
		this.activity = baseActivity;
	}
	
	@Override
    public void handleMessage(Message msg) {
        activity.handleMessage(msg);
    }
}
