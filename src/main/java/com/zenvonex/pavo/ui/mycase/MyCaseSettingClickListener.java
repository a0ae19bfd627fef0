/*
 * Click handler that opens the date layout on the my-case settings screen and does nothing else.
 */
package com.zenvonex.pavo.ui.mycase;

import android.view.View;

class MyCaseSettingClickListener implements View.OnClickListener {
	
	final MyCaseSetting activity;
	
	MyCaseSettingClickListener(MyCaseSetting activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDateLayout();
	}

}
