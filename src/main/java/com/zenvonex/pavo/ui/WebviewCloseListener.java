/*
 * Click listener whose only action is to call handleBack on the owning WebviewActivity.
 */
package com.zenvonex.pavo.ui;

import android.view.View;

class WebviewCloseListener implements View.OnClickListener{
	final WebviewActivity activity;
	
	WebviewCloseListener(WebviewActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.handleBack();
	}
}
