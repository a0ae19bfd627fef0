/*
 * Handles hospital-list replies for SearchHospitalActivity, both for a pull-down refresh and for a
 * pull-up load of the next page; the loadMore flag given at construction picks which. Each path
 * closes the matching pull indicator of pullListView. On success the parsed page either replaces
 * the list or is joined after the rows already shown, and the loading layout is hidden. Empty or
 * unparsable replies show the error state, and so do failures, except that a failure with rows
 * already on screen keeps those rows.
 */
package com.zenvonex.pavo.ui.search;

import android.view.View;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.HospitalList;
import com.zenvonex.pavo.utils.JsonUtils;
import com.zenvonex.pavo.view.ToastUtils;

// 医院列表回调处理
class HospitalSearchCallback implements HttpManager.ResponseCallback {

    final SearchHospitalActivity searchHospitalActivity;
    private final boolean loadMore;

    /**
     * @param searchHospitalActivity
     * @param loadMore
     */
    HospitalSearchCallback(SearchHospitalActivity searchHospitalActivity, boolean loadMore) {
        this.searchHospitalActivity = searchHospitalActivity;
        this.loadMore = loadMore;
    }

    @Override
    public void onSuccess(String response) {
        HospitalList tempHospitalList = JsonUtils.fromJson(response, HospitalList.class);
        if (tempHospitalList == null) {
            searchHospitalActivity.loadingLayout.showError(searchHospitalActivity.contentView);
            return;
        }
        // An empty page shows the error state even when loading more, after first closing the
        // indicator that started this request.
        if (tempHospitalList.getResults() == null || tempHospitalList.getResults().size() <= 0) {
            if (loadMore) {
                searchHospitalActivity.pullListView.onPullUpRefreshComplete();
            } else {
                searchHospitalActivity.pullListView.onPullDownRefreshComplete();
            }
            searchHospitalActivity.loadingLayout.showError(searchHospitalActivity.contentView);
            return;
        }
        if (loadMore) {
            searchHospitalActivity.pullListView.onPullUpRefreshComplete();
            // Old rows are inserted before the new page. With 20 rows shown and 10 received, the
            // list holds 30, the new ones start at index 20, and 20 is the offset passed next.
            // pageNumber advances only on this path.
            tempHospitalList.getResults().addAll(0, searchHospitalActivity.hospitalAdapter.hospitals);
            SearchHospitalActivity.accessShowHospitals(searchHospitalActivity, tempHospitalList, searchHospitalActivity.hospitalAdapter.hospitals.size());
            searchHospitalActivity.pageNumber++;
        } else {
            searchHospitalActivity.pullListView.onPullDownRefreshComplete();
            SearchHospitalActivity.accessShowHospitals(searchHospitalActivity, tempHospitalList, 0);
        }
        searchHospitalActivity.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(String response) {
        if (searchHospitalActivity.hospitalAdapter.hospitals == null
                || searchHospitalActivity.hospitalAdapter.hospitals.size() == 0) {
            searchHospitalActivity.loadingLayout.showError(searchHospitalActivity.contentView);
        } else {
            if (loadMore) {
                searchHospitalActivity.pullListView.onPullUpRefreshComplete();
            } else {
                searchHospitalActivity.pullListView.onPullDownRefreshComplete();
            }
        }
        ToastUtils.showTextOrResource(searchHospitalActivity.getApplicationContext(), response,
                R.string.msg_http_error_get_data_failed);

    }
}
