/*
 * On a touch-down on the custom end-date field, marks that field as the filter's active edit and
 * tells the select listener through onFilterHidden.
 */
package com.zenvonex.pavo.view;

import android.view.MotionEvent;
import android.view.View;

class CaseRecordsFilterEndTouchListener implements View.OnTouchListener {

	final CaseRecordsFilter filter;
	
	CaseRecordsFilterEndTouchListener(CaseRecordsFilter filter){
		this.filter = filter;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			filter.activeEdit = CaseRecordsFilter.WhichEditText.CUSTOM_END;
			if(filter.selectListener != null){
				filter.selectListener.onFilterHidden();
			}
			// The down event is consumed; other actions return false.
			return true;
		}
		return false;
	}

}
