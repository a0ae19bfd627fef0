/*
 * Fills HospitalListActivity's hospital list from one page of the reply for three kinds of
 * request. A pull-down refresh replaces the list, a first load fills it while pageNumber is 0, and
 * a later pull-up appends. pageNumber counts pages received and grows by one on each non-empty
 * success. Each path first ends the matching pull indicator, and failures switch to the error view
 * only on a first load.
 */
package com.zenvonex.pavo.ui.hosp;

import android.view.View;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.HospitalList;
import com.zenvonex.pavo.utils.JsonUtils;
import com.zenvonex.pavo.view.ToastUtils;

class HospitalDataCallback implements HttpManager.ResponseCallback {
    /**
     * True for a pull-down refresh from HospitalRefreshListener; retry and pull-up pass false.
     */
    private final boolean isRefresh;

    final HospitalListActivity activity;

    HospitalDataCallback(HospitalListActivity activity, boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(String response) {
        HospitalList hospitalList = JsonUtils.fromJson(response,
                HospitalList.class);
        if (isRefresh) {
            // 下拉刷新
            activity.pullListView.onPullDownRefreshComplete();
            if (hospitalList != null && hospitalList.isSuccess()) {
                if (hospitalList.getResults() != null
                        && hospitalList.getResults().size() > 0) {
                    // 有数据
                    activity.hospitalAdapter.hospitals = hospitalList.getResults();
                    activity.hospitalAdapter.notifyDataSetChanged();
                    // Hidden after a non-empty page and made visible again before the empty view
                    // is shown, so the empty state appears over a cleared list.
                    activity.loadingContainer.setVisibility(View.GONE);
                    activity.pageNumber++;
                } else {
                    // 无数据
                    activity.hospitalAdapter.hospitals = null;
                    activity.hospitalAdapter.notifyDataSetChanged();
                    activity.loadingContainer.setVisibility(View.VISIBLE);
                    activity.loadingLayout.showEmpty(activity.loadingTag);
                }
            } else {
                // A failed refresh keeps the current rows and only toasts.
                ToastUtils.showListLoadFailed(activity.getApplicationContext());
            }
        } else {
            // pageNumber 0 means no page has loaded yet, so problems are shown through the loading
            // layout rather than a toast.
            if (activity.pageNumber == 0) {
                // 正常加载
                activity.pullListView.onPullUpRefreshComplete();
                if (hospitalList != null && hospitalList.isSuccess()) {
                    if (hospitalList.getResults() != null
                            && hospitalList.getResults().size() > 0) {
                        activity.hospitalAdapter.hospitals = hospitalList.getResults();
                        activity.hospitalAdapter.notifyDataSetChanged();
                        activity.loadingContainer.setVisibility(View.GONE);
                        activity.pageNumber++;
                    } else {
                        activity.loadingLayout.showEmpty(activity.loadingTag);
                    }
                } else {
                    activity.loadingLayout.showError(activity.loadingTag);
                }
            } else {
                // 上拉加载
                activity.pullListView.onPullUpRefreshComplete();
                if (hospitalList != null && hospitalList.isSuccess()) {
                    if (hospitalList.getResults() != null
                            && hospitalList.getResults().size() > 0) {
                        // The old size is the first new item's index: with 15 hospitals shown and
                        // 15 more added, the list scrolls to position 15.
                        int position = activity.hospitalAdapter.hospitals.size();
                        activity.hospitalAdapter.hospitals.addAll(hospitalList
                                .getResults());
                        activity.hospitalAdapter.notifyDataSetChanged();
                        activity.listView.smoothScrollToPosition(position);
                        activity.pageNumber++;
                    } else {
                        // A successful empty page marks the end of the list; pageNumber stays
                        // unchanged.
                        ToastUtils.showListEnd(activity.getApplicationContext());
                    }
                } else {
                    ToastUtils.showListLoadFailed(activity.getApplicationContext());
                }
            }
        }
    }

    @Override
    public void onFailure(String response) {
        // Same three cases as onSuccess; only a first load swaps to the error view, while refresh
        // and pull-up keep the current rows.
        if (isRefresh) {
            // 下拉刷新
            activity.pullListView.onPullDownRefreshComplete();
        } else if (activity.pageNumber == 0) {
            // 正常加载
            activity.pullListView.onPullUpRefreshComplete();
            activity.loadingLayout.showError(activity.loadingTag);
        } else {
            // 上拉加载
            activity.pullListView.onPullUpRefreshComplete();
        }
        // Every failure path ends with a toast built from the response or the get-data-failed
        // string.
        ToastUtils.showTextOrResource(activity.getApplicationContext(),
                response, R.string.msg_http_error_get_data_failed);
    }

}
