/*
 * Touch filter for my-case views: while blackMask is visible, touches are consumed and go no
 * further; otherwise they pass through normally.
 */
package com.zenvonex.pavo.ui.mycase;

import android.view.MotionEvent;
import android.view.View;

class MyCaseTouchListener implements View.OnTouchListener {
	
	final MyCaseActivity activity;
	
	MyCaseTouchListener(MyCaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (activity.blackMask.getVisibility() == View.VISIBLE) { // 遮罩是可见的，则处理事件
			return true;
		} else { // 遮罩不可见，不处理事件
			return false;
		}
	}

}
