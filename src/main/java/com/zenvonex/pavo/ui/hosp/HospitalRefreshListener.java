/*
 * Routes the hospital list's pull gestures to HospitalListActivity.loadHospitals, with true for a
 * pull-down refresh and false for a pull-up; HospitalDataCallback then chooses between append and
 * first load by pageNumber.
 */
package com.zenvonex.pavo.ui.hosp;

import android.widget.ListView;

import com.zenvonex.pavo.view.pull.PullToRefreshBase;

class HospitalRefreshListener implements
        PullToRefreshBase.OnRefreshListener<ListView> {
    final HospitalListActivity activity;

    HospitalRefreshListener(HospitalListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadHospitals(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadHospitals(false);
    }

}
