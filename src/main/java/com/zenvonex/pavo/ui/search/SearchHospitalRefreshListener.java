/*
 * Routes pull gestures on SearchHospitalActivity's list to accessLoadHospitals. Pulling down
 * reloads with loadMore false, and pulling up asks for the next page with loadMore true. That flag
 * reaches HospitalSearchCallback, which uses it to pick the indicator to close and to decide
 * whether to append.
 */
package com.zenvonex.pavo.ui.search;

import android.widget.ListView;

import com.zenvonex.pavo.view.pull.PullToRefreshBase;

class SearchHospitalRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final SearchHospitalActivity searchHospitalActivity;

    SearchHospitalRefreshListener(SearchHospitalActivity searchHospitalActivity) {
        super();
        this.searchHospitalActivity = searchHospitalActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        SearchHospitalActivity.accessLoadHospitals(searchHospitalActivity, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        SearchHospitalActivity.accessLoadHospitals(searchHospitalActivity, true);
    }
}
