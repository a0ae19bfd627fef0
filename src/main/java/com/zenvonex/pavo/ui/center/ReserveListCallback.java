/*
 * Turns a RegisterOrder reply into updates on MyReserveFragment: the adapter's items, the pull
 * list indicators, the loading layout and pageCount. Unlike the message list, a non-refresh reply
 * is treated as a first load or a load-more depending on whether the adapter already has rows, not
 * on a page counter. A refresh resets pageCount to 0 or 1. The other successful non-empty loads
 * raise it by one.
 */
package com.zenvonex.pavo.ui.center;

import android.view.View;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.RegisterOrder;
import com.zenvonex.pavo.utils.JsonUtils;
import com.zenvonex.pavo.view.ToastUtils;

class ReserveListCallback implements HttpManager.ResponseCallback {
    final MyReserveFragment fragment;
    /**
     * True for a pull-down refresh, which replaces the rows and resets pageCount.
     */
    private final boolean isRefresh;

    ReserveListCallback(MyReserveFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(String response) {
        RegisterOrder data = JsonUtils.fromJson(response, RegisterOrder.class);
        // Refresh: a failed reply keeps the current rows and only shows a toast.
        if (this.isRefresh) {
            this.fragment.pullListView.onPullDownRefreshComplete();
            if (data == null || !data.isSuccess()) {
                ToastUtils.showListLoadFailed(this.fragment.getActivity()
                        .getApplicationContext());
                return;
            } else if (data.getResults() == null
                    || data.getResults().size() <= 0) {
                this.fragment.adapter.items = null;
                this.fragment.adapter.notifyDataSetChanged();
                // An empty refresh clears the rows and zeroes pageCount, so the next non-refresh
                // load takes the first-load branch.
                this.fragment.pageCount = 0;
                this.fragment.loadingLayout
                        .showEmpty(this.fragment.retryListener);
                return;
            } else {
                this.fragment.adapter.items = data.getResults();
                this.fragment.adapter.notifyDataSetChanged();
                this.fragment.loadingLayout.setVisibility(View.GONE);
                // A refresh counts as exactly one page loaded, whatever pageCount was before.
                this.fragment.pageCount = 1;
                return;
            }
        } else if (this.fragment.adapter.items == null
                || this.fragment.adapter.items.size() == 0) {
            if (data == null || !data.isSuccess()) {
                this.fragment.loadingLayout
                        .showError(this.fragment.retryListener);
                return;
            } else if (data.getResults() == null
                    || data.getResults().size() <= 0) {
                this.fragment.loadingLayout
                        .showEmpty(this.fragment.retryListener);
                return;
            } else {
                this.fragment.adapter.items = data.getResults();
                this.fragment.adapter.notifyDataSetChanged();
                this.fragment.loadingLayout.setVisibility(View.GONE);
                // Example: pageCount 0 becomes 1 after the first page.
                this.fragment.pageCount += 1;
                return;
            }
        } else {
            // Rows already shown, so the reply is appended as a load-more.
            this.fragment.pullListView.onPullUpRefreshComplete();
            if (data == null || !data.isSuccess()) {
                ToastUtils.showListLoadFailed(this.fragment.getActivity()
                        .getApplicationContext());
                return;
            } else if (data.getResults() == null
                    || data.getResults().size() <= 0) {
                ToastUtils.showListEnd(this.fragment.getActivity()
                        .getApplicationContext());
                return;
            } else {
                // Example: 10 rows are shown and 10 more arrive. start is 10, the list scrolls to
                // row 10 (the first new one), and pageCount goes from 1 to 2.
                int start = this.fragment.adapter.items.size();
                this.fragment.adapter.items.addAll(data.getResults());
                this.fragment.adapter.notifyDataSetChanged();
                this.fragment.listView.smoothScrollToPosition(start);
                this.fragment.pageCount += 1;
                return;
            }
        }
    }

    @Override
    public void onFailure(String error) {
        // Failure handling mirrors the success branches: refresh stops its indicator, an empty
        // list shows the error state, and load-more stops its indicator. A toast follows in every
        // case.
        if (this.isRefresh) {
            this.fragment.pullListView.onPullDownRefreshComplete();
        } else if (this.fragment.adapter.items == null
                || this.fragment.adapter.items.size() == 0) {
            this.fragment.loadingLayout.showError(this.fragment.retryListener);
        } else {
            this.fragment.pullListView.onPullUpRefreshComplete();
        }
        ToastUtils.showTextOrResource(this.fragment.getActivity()
                .getApplicationContext(), error,
                R.string.msg_http_error_get_data_failed);
    }
}
