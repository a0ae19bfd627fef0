/*
 * Merges a page of the doctor list into HospitalDocterFragment's adapter for three kinds of
 * request. A pull-down refresh replaces the items, a pull-up with items already shown appends the
 * next page, and a load with no items yet fills the list. pageNumber tracks pages loaded: a
 * refresh sets it to 1, or to 0 when empty, and each appended or first page adds one. Each path
 * ends the matching pull indicator before touching data.
 */
package com.zenvonex.pavo.ui.hosp;

import android.view.View;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.DoctorList;
import com.zenvonex.pavo.utils.JsonUtils;
import com.zenvonex.pavo.view.ToastUtils;

class DoctorDataCallback implements HttpManager.ResponseCallback {

    final HospitalDocterFragment fragment;
    /**
     * True for a pull-down refresh from DoctorRefreshListener; false for pull-up and for retry.
     */
    private final boolean isRefresh;

    DoctorDataCallback(HospitalDocterFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(String response) {
        DoctorList doctorList = JsonUtils.fromJson(response, DoctorList.class);
        if (isRefresh) {
            // 下拉刷新
            fragment.pullListView.onPullDownRefreshComplete();
            if (doctorList != null && doctorList.isSuccess()) {
                if (doctorList.getResults() != null
                        && doctorList.getResults().size() > 0) {
                    // A refresh replaces the items instead of appending, and restarts the paging.
                    fragment.doctorAdapter.results = doctorList.getResults();
                    fragment.doctorAdapter.notifyDataSetChanged();
                    fragment.pullListView.setVisibility(View.VISIBLE);
                    fragment.pageNumber = 1;
                } else {
                    // An empty refresh clears the items and resets pageNumber to 0, so the next
                    // non-refresh reply is treated as a first load because the adapter is empty.
                    fragment.doctorAdapter.results = null;
                    fragment.doctorAdapter.notifyDataSetChanged();
                    fragment.pageNumber = 0;
                    fragment.loadingLayout.showEmpty(fragment.loadingTag);
                }
            } else {
                // A failed refresh keeps the current items and only toasts.
                ToastUtils.showListLoadFailed(fragment.getActivity().getApplicationContext());
            }
        } else {
            // Load-more versus first load is decided by whether the adapter already has items, not
            // by pageNumber.
            if (fragment.doctorAdapter.results != null
                    && fragment.doctorAdapter.results.size() != 0) {
                // 上拉加载更多
                fragment.pullListView.onPullUpRefreshComplete();
                if (doctorList != null && doctorList.isSuccess()) {
                    if (doctorList.getResults() != null
                            && doctorList.getResults().size() > 0) {
                        // The old size is the index of the first new item: with 20 shown and 10
                        // added, the list scrolls to position 20.
                        int position = fragment.doctorAdapter.results.size();
                        fragment.doctorAdapter.results.addAll(doctorList
                                .getResults());
                        fragment.doctorAdapter.notifyDataSetChanged();
                        fragment.listView.smoothScrollToPosition(position);
                        fragment.pageNumber++;
                    } else {
                        // A successful empty page means no more doctors; pageNumber is left
                        // unchanged.
                        ToastUtils.showListEnd(fragment.getActivity()
                                .getApplicationContext());
                    }
                } else {
                    ToastUtils.showListLoadFailed(fragment.getActivity().getApplicationContext());
                }
            } else {
                // 正常加载
                fragment.pullListView.onPullUpRefreshComplete();
                if (doctorList != null && doctorList.isSuccess()) {
                    if (doctorList.getResults() != null
                            && doctorList.getResults().size() > 0) {
                        fragment.doctorAdapter.results = doctorList.getResults();
                        fragment.doctorAdapter.notifyDataSetChanged();
                        fragment.loadingLayout.setVisibility(View.GONE);
                        fragment.pageNumber++;
                    } else {
                        // An empty first page leaves pageNumber unchanged and shows the empty
                        // view.
                        fragment.loadingLayout.showEmpty(fragment.loadingTag);
                    }
                } else {
                    fragment.loadingLayout.showError(fragment.loadingTag);
                }
            }
        }
    }

    @Override
    public void onFailure(String response) {
        // Failure follows onSuccess's three cases; only a first load switches to the error view,
        // since in the other cases the existing rows stay visible.
        if (isRefresh) {
            // 下拉刷新
            fragment.pullListView.onPullDownRefreshComplete();
        } else if (fragment.doctorAdapter.results == null
                || fragment.doctorAdapter.results.size() == 0) {
            // 正常加载
            fragment.pullListView.onPullUpRefreshComplete();
            fragment.loadingLayout.showError(fragment.loadingTag);
        } else {
            // 上拉加载更多
            fragment.pullListView.onPullUpRefreshComplete();
        }
        // Every failure path ends with a toast built from the response or the get-data-failed
        // string.
        ToastUtils.showTextOrResource(fragment.getActivity().getApplicationContext(),
                response, R.string.msg_http_error_get_data_failed);
    }

}
