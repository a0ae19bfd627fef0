package com.zenvonex.pavo.ui.hosp;

import android.widget.ListView;

import com.zenvonex.pavo.view.pull.PullToRefreshBase;

/**
 * Pull down reloads the list. Pull up does nothing, since the callback never appends pages.
 */
class StopCureRefreshListener implements
        PullToRefreshBase.OnRefreshListener<ListView> {
    final HospitalStopCureFragment fragment;

    StopCureRefreshListener(HospitalStopCureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDown(PullToRefreshBase<ListView> refreshView) {
        fragment.getData(true);
    }

    @Override
    public void onPullUp(PullToRefreshBase<ListView> refreshView) {
        // do nothing
    }
}
