/*
 * Only pull-down acts: it calls HospitalStopCureFragment.requestData with refresh true, and
 * pull-up is ignored because the stop-cure list is not paged.
 */
package com.zenvonex.pavo.ui.hosp;

import android.widget.ListView;

import com.zenvonex.pavo.view.pull.PullToRefreshBase;

class StopCureRefreshListener implements
        PullToRefreshBase.OnRefreshListener<ListView> {
    final HospitalStopCureFragment fragment;

    StopCureRefreshListener(HospitalStopCureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        HospitalStopCureFragment.requestData(fragment, true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // do nothing
    }
}
