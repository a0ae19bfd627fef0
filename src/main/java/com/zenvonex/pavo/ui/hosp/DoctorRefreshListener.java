/*
 * Maps the doctor list's pull gestures onto HospitalDocterFragment.loadDoctors: pull-down passes
 * true for a refresh and pull-up passes false for the next page, and DoctorDataCallback tells the
 * two apart by that flag.
 */
package com.zenvonex.pavo.ui.hosp;

import android.widget.ListView;

import com.zenvonex.pavo.view.pull.PullToRefreshBase;

class DoctorRefreshListener implements
        PullToRefreshBase.OnRefreshListener<ListView> {

    final HospitalDocterFragment fragment;

    DoctorRefreshListener(HospitalDocterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadDoctors(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadDoctors(false);
    }

}
