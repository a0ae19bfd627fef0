/*
 * Handler bound to the creating thread's looper that passes each message it receives on to
 * BaseFragmentActivity.handleMessage.
 */
package com.zenvonex.pavo.ui;

import android.os.Handler;
import android.os.Message;

class BaseFragmentActivityHandler extends Handler{
	final BaseFragmentActivity activity;
	
	BaseFragmentActivityHandler(BaseFragmentActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
    public void handleMessage(Message msg) {
        activity.handleMessage(msg);
    }
}
