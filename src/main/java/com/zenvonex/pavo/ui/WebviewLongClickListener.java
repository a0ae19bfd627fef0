/*
 * Long-click listener that always returns true, consuming every long press so the view's default
 * long-press handling does not run.
 */
package com.zenvonex.pavo.ui;

import android.view.View;

class WebviewLongClickListener implements View.OnLongClickListener{
	final WebviewActivity activity;
	
	WebviewLongClickListener(WebviewActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onLongClick(View view) {
		return true;
	}
}
