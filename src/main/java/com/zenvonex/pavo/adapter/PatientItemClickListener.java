/*
 * Handles a tap on one patient row, passing its fixed position and the clicked view to the
 * adapter's listener and doing nothing when none is set.
 */
package com.zenvonex.pavo.adapter;

import android.view.View;

class PatientItemClickListener implements View.OnClickListener {
    private final int position;

    final PatientListAdapter adapter;

    PatientItemClickListener(PatientListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemClick(this.position, v);
        }
    }

}
