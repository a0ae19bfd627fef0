/*
 * Confirms a custom date range by sending a short label and the full begin and end texts to the
 * filter's select listener.
 */
package com.zenvonex.pavo.view;

import android.text.TextUtils;
import android.view.View;

import com.zenvonex.pavo.R;

class CaseRecordsFilterConfirmListener implements View.OnClickListener {

	final CaseRecordsFilter filter;
	
	CaseRecordsFilterConfirmListener(CaseRecordsFilter filter){
		this.filter = filter;
	} 
	
	@Override
	public void onClick(View v) {
		String begin = filter.beginEdit.getText();
		String end = filter.endEdit.getText();
		if(filter.selectListener != null && !TextUtils.isEmpty(begin) && !TextUtils.isEmpty(end)){
			// Each part keeps only the text after its last "年"; when there is none, lastIndexOf
			// gives -1, so the whole text is kept.
			filter.selectListener.onPresetSelected(begin.substring(begin.lastIndexOf("年") + 1) + "-" + end.substring(end.lastIndexOf("年") + 1));
			filter.selectListener.onCustomDateRangeSet(begin, end);
		}else{
			// Reached when either date is empty or no select listener is set.
			ToastUtils.showText(filter.getContext(), filter.getResources().getString(R.string.check_time_step));
		}
    }

}
