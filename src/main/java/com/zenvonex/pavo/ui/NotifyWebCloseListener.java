/*
 * Click listener whose only action is to call handleBack on the owning NotifyWebActivity.
 */
package com.zenvonex.pavo.ui;

import android.view.View;

class NotifyWebCloseListener implements View.OnClickListener{
	final NotifyWebActivity activity;
	
	NotifyWebCloseListener(NotifyWebActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.handleBack();
	}
}
