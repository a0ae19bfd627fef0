/*
 * Item click handler for the stop-cure list; its onItemClick does nothing, so tapping a row has no
 * effect.
 */
package com.zenvonex.pavo.ui.hosp;

import android.view.View;
import android.widget.AdapterView;

class StopCureItemClickListener implements AdapterView.OnItemClickListener {
    final HospitalStopCureFragment fragment;

    StopCureItemClickListener(HospitalStopCureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
            long id) {
        // do nothing
    }

}
