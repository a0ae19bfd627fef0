/*
 * Keeps the ADLoopViewFlipper it was created with, for use when a view is clicked.
 */
package com.zenvonex.pavo.view;

import android.view.View;

class ADLoopClickListener implements View.OnClickListener {

	final ADLoopViewFlipper flipper;
	
	ADLoopClickListener(ADLoopViewFlipper flipper){
		this.flipper = flipper;
	}
	
	@Override
	public void onClick(View v) {
	}

}
