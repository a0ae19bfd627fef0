/*
 * Fills HospitalStopCureFragment's stop-cure list from a reply. A pull-down refresh replaces or
 * clears the items and only toasts on a bad reply, while a normal load fills the list or shows the
 * empty or error view. There is no paging, so each reply replaces the whole list.
 */
package com.zenvonex.pavo.ui.hosp;

import android.view.View;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.StopCureList;
import com.zenvonex.pavo.utils.JsonUtils;
import com.zenvonex.pavo.view.ToastUtils;

class StopCureDataCallback implements HttpManager.ResponseCallback {
    /**
     * True for a pull-down refresh from StopCureRefreshListener; false for retry.
     */
    private final boolean isRefresh;
    final HospitalStopCureFragment fragment;

    StopCureDataCallback(HospitalStopCureFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(String response) {
        StopCureList stopCureList = JsonUtils.fromJson(response, StopCureList.class);
        if (isRefresh) {
            // 下拉刷新
            fragment.pullListView.onPullDownRefreshComplete();
            if (stopCureList != null && stopCureList.isSuccess()) {
                if (stopCureList.getResults() != null
                        && stopCureList.getResults().size() > 0) {
                    fragment.adapter.results = stopCureList.getResults();
                    fragment.adapter.notifyDataSetChanged();
                    fragment.pullListView.setVisibility(View.VISIBLE);
                } else {
                    // Clearing before the empty view drops rows left from an earlier load.
                    fragment.adapter.results = null;
                    fragment.adapter.notifyDataSetChanged();
                    fragment.loadingLayout.showEmpty(fragment.loadingTag);
                }
            } else {
                ToastUtils.showListLoadFailed(fragment.getActivity().getApplicationContext());
            }
        } else {
            // 正常加载
            if (stopCureList != null && stopCureList.isSuccess()) {
                if (stopCureList.getResults() != null && stopCureList.getResults().size() > 0) {
                    fragment.adapter.results = stopCureList.getResults();
                    fragment.adapter.notifyDataSetChanged();
                    fragment.loadingLayout.setVisibility(View.GONE);
                } else {
                    fragment.loadingLayout.showEmpty(fragment.loadingTag);
                }
            } else {
                fragment.loadingLayout.showError(fragment.loadingTag);
            }
        }
    }

    @Override
    public void onFailure(String response) {
        // A failed refresh keeps the current rows and ends the pull indicator, while a failed
        // normal load shows the error view; both then toast.
        if (isRefresh) {
            // 下拉刷新
            fragment.pullListView.onPullDownRefreshComplete();
        } else {
            fragment.loadingLayout.showError(fragment.loadingTag);
        }
        ToastUtils.showTextOrResource(fragment.getActivity().getApplicationContext(),
                response, R.string.msg_http_error_get_data_failed);
    }
}
