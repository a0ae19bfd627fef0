/*
 * Handles the reply to a recommended-doctor request for DeptRecommendFragment by writing rows into
 * the adapter's results and updating its pull-to-refresh view, loading overlay and page counter. A
 * refresh replaces the list. A non-refresh call appends when rows are already shown and otherwise
 * acts as the first load. Each instance serves one request, with isRefresh fixed when it is
 * created.
 */
package com.zenvonex.pavo.ui.dept;

import android.view.View;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager.ResponseCallback;
import com.zenvonex.pavo.response.DoctorList;
import com.zenvonex.pavo.utils.JsonUtils;
import com.zenvonex.pavo.view.ToastUtils;

class DeptRecommendListCallback implements ResponseCallback {
    final DeptRecommendFragment fragment;

    /**
     * True for a pull-down refresh and false for paging or the first load; both callbacks branch
     * on it.
     */
    private final boolean isRefresh;

    DeptRecommendListCallback(DeptRecommendFragment fragment,
                              boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(String response) {
        // A null from parsing is treated like a server-reported failure in every branch below.
        DoctorList doctorList = JsonUtils.fromJson(response, DoctorList.class);

        if (isRefresh) {
            fragment.pullListView.onPullDownRefreshComplete();
            if (doctorList != null && doctorList.isSuccess()) {
                if (doctorList.getResults() != null
                        && doctorList.getResults().size() > 0) {
                    fragment.adapter.results = doctorList.getResults();
                    fragment.adapter.notifyDataSetChanged();
                    fragment.pullListView.setVisibility(View.VISIBLE);
                    // The list now holds exactly one page, so the counter restarts at 1, while the
                    // empty branch below resets it to 0.
                    fragment.page = 1;
                } else {
                    fragment.adapter.results = null;
                    fragment.adapter.notifyDataSetChanged();
                    fragment.page = 0;
                    fragment.loadingLayout.showEmpty(fragment.emptyTip);
                }
            } else {
                ToastUtils.showListLoadFailed(fragment.getActivity().getApplicationContext());
            }
        } else { // 加载更多
            // A null or empty results list means nothing is on screen yet, so the reply is handled
            // as a first load and feedback goes to the loading overlay instead of the pull-up
            // indicator.
            if (fragment.adapter.results != null && fragment.adapter.results.size() != 0) {
                fragment.pullListView.onPullUpRefreshComplete();
                if (doctorList != null && doctorList.isSuccess()) {
                    if (doctorList.getResults() != null
                            && doctorList.getResults().size() > 0) {
                        // This is the index of the first appended row, read before addAll. With 20
                        // rows shown and 10 arriving, the list scrolls to row 20, the first new
                        // doctor.
                        int position = fragment.adapter.results.size();
                        // This appends in place to the list object the adapter already holds,
                        // which came from an earlier response.
                        fragment.adapter.results.addAll(doctorList.getResults());
                        fragment.adapter.notifyDataSetChanged();
                        fragment.listView.smoothScrollToPosition(position);
                        fragment.page++;
                    } else {
                        ToastUtils.showListEnd(fragment.getActivity().getApplicationContext());
                    }
                } else {
                    ToastUtils.showListLoadFailed(fragment.getActivity().getApplicationContext());
                }
            } else {
                if (doctorList != null && doctorList.isSuccess()) {
                    if (doctorList.getResults() != null
                            && doctorList.getResults().size() > 0) {
                        fragment.adapter.results = doctorList.getResults();
                        fragment.adapter.notifyDataSetChanged();
                        fragment.loadingLayout.setVisibility(View.GONE);
                        // The counter is incremented rather than set to 1, so the result depends
                        // on the value page held before this first load.
                        fragment.page++;
                    } else {
                        fragment.loadingLayout.showEmpty(fragment.emptyTip);
                    }
                } else {
                    fragment.loadingLayout.showError(fragment.emptyTip);
                }
            }
        }

    }

    @Override
    public void onFailure(String error) {
        // Only the indicator or overlay is updated here; the adapter rows and page stay as they
        // were.
        if (isRefresh) {
            fragment.pullListView.onPullDownRefreshComplete();
        } else { // 加载更多
            if (fragment.adapter.results != null && fragment.adapter.results.size() != 0) {
                fragment.pullListView.onPullUpRefreshComplete();
            } else {
                fragment.loadingLayout.showError(fragment.emptyTip);
            }
        }

        // This runs on every failure path, showing the error text with the string resource as the
        // fallback.
        ToastUtils.showTextOrResource(fragment.getActivity().getApplicationContext(),
                error, R.string.msg_http_error_get_data_failed);
    }

}
