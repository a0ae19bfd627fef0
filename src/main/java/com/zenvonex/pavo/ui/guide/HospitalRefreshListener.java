/*
 * Connects the pull gestures of GuideHospitalListActivity's list to loadHospitals. It passes the
 * refresh flag that HospitalListCallback uses to choose between replacing rows and appending them.
 */
package com.zenvonex.pavo.ui.guide;

import android.widget.ListView;

import com.zenvonex.pavo.view.pull.PullToRefreshBase;

// pull down refreshes the list, pull up loads more
class HospitalRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final GuideHospitalListActivity activity;

    HospitalRefreshListener(GuideHospitalListActivity activity) {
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
