/*
 * Long-click listener that always returns true, which marks every long press as consumed so the
 * view's default long-press handling does not run.
 */
package com.zenvonex.pavo.ui;

import android.view.View;

class NotifyWebLongClickListener implements View.OnLongClickListener{
	final NotifyWebActivity activity;
	
	NotifyWebLongClickListener(NotifyWebActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onLongClick(View view) {
		return true;
	}
}
