/*
 * Handler bound to the creating thread's looper that hands each message it receives to
 * BaseFragment.handleMessage.
 */
package com.zenvonex.pavo.ui;

import android.os.Handler;
import android.os.Message;

class BaseFragmentHandler extends Handler{
	final BaseFragment fragment;
	
	BaseFragmentHandler(BaseFragment fragment){
		super();
		this.fragment = fragment;
	}
	
	@Override
    public void handleMessage(Message msg) {
        fragment.handleMessage(msg);
    }
}
