/*
 * Handles taps in the two-row filter list: row 0 shows the preset time list, row 1 shows the
 * custom date panel. The tapped row gets the panel color and the other row goes white.
 */
package com.zenvonex.pavo.view;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

class CaseRecordsFilterItemClickListener implements AdapterView.OnItemClickListener {

	final CaseRecordsFilter filter;
	
	CaseRecordsFilterItemClickListener(CaseRecordsFilter filter){
	    this.filter = filter;
    }
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(position == 0){
			// getChildAt counts the list's current child views, so both rows must be laid out as
			// children 0 and 1.
			filter.filterListView.getChildAt(1).setBackgroundColor(Color.WHITE);
		}else{
			filter.filterListView.getChildAt(0).setBackgroundColor(Color.WHITE);
		}
		view.setBackgroundColor(filter.panelColor);
		switch (position) {
			case 0:
				// The custom panel is hidden only when the time list is not already visible, then
				// the time list is shown.
				if(filter.timeListView.getVisibility() != View.VISIBLE){
					filter.customPanel.setVisibility(View.INVISIBLE);
				}
				filter.timeListView.setVisibility(View.VISIBLE);
				break;
			case 1:
				// Mirrors case 0: the time list is hidden only when switching from it.
				if(filter.customPanel.getVisibility() != View.VISIBLE){
					filter.timeListView.setVisibility(View.INVISIBLE);
				}
				filter.customPanel.setVisibility(View.VISIBLE);
				break;
		}
	}

}
