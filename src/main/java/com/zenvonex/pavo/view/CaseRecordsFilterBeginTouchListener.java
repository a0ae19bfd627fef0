/*
 * On a touch-down on the custom begin-date field, marks that field as the filter's active edit and
 * tells the select listener through onFilterShown.
 */
package com.zenvonex.pavo.view;

import android.view.MotionEvent;
import android.view.View;

class CaseRecordsFilterBeginTouchListener implements View.OnTouchListener {

	final CaseRecordsFilter filter;
	
	CaseRecordsFilterBeginTouchListener(CaseRecordsFilter filter){
		this.filter = filter;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			filter.activeEdit = CaseRecordsFilter.WhichEditText.CUSTOM_BEGIN;
			if(filter.selectListener != null){
				filter.selectListener.onFilterShown();
			}
			// Returning true consumes the down event; every other action returns false.
			return true;
		}
		return false;
	} 

}
