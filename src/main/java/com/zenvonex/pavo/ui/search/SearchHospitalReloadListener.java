/*
 * When the loading layout's retry is tapped, reloads SearchHospitalActivity's hospitals through
 * accessLoadHospitals with loadMore false, the same path as a pull-down refresh.
 */
package com.zenvonex.pavo.ui.search;

import com.zenvonex.pavo.view.loading.LoadingLayout;

class SearchHospitalReloadListener implements LoadingLayout.LoadingLayoutListener {
    final SearchHospitalActivity searchHospitalActivity;

    SearchHospitalReloadListener(SearchHospitalActivity searchHospitalActivity) {
        super();
        this.searchHospitalActivity = searchHospitalActivity;
    }

    @Override
    public void onRetry() {
        SearchHospitalActivity.accessLoadHospitals(searchHospitalActivity, false);
    }
}
