/*
 * Handles a tap on one patient row's delete button: it records an analytics event every time, then
 * passes the bound position and the clicked view to the adapter's listener if one is set.
 */
package com.zenvonex.pavo.adapter;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class PatientDeleteClickListener implements View.OnClickListener {
    private final int position;

    final PatientListAdapter adapter;

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(v.getContext(), "DYT_Myaccount_commonpatient_deletepatients");
        if (adapter.itemListener != null) {
            adapter.itemListener.onDeleteClick(this.position, v);
        }
    }

    PatientDeleteClickListener(PatientListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
