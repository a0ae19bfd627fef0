/*
 * Turns a MessageList reply into updates on MyMessageActivity: the adapter's messages, the pull
 * list's refresh indicators, the loading layout and the shared pageIndex. The branch is chosen
 * from isRefresh and from pageIndex as it stands when the reply arrives. Each successful non-empty
 * page raises pageIndex by one. Failures and empty pages leave it unchanged.
 */
package com.zenvonex.pavo.ui.center;

import android.view.View;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.MessageList;
import com.zenvonex.pavo.utils.JsonUtils;
import com.zenvonex.pavo.view.ToastUtils;

/**
 * Handles three cases: pull-refresh, load-more (pageIndex not 0) and first load (pageIndex 0).
 * pageIndex goes up by one after each non-empty page.
 */
class MessageListCallback implements HttpManager.ResponseCallback {
    final MyMessageActivity activity;
    /**
     * Fixed for each request. True marks a pull-down refresh, which replaces the rows instead of
     * appending them.
     */
    private final boolean isRefresh;

    MessageListCallback(MyMessageActivity activity, boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(String response) {
        // A null result is treated like an unsuccessful reply in every branch below.
        MessageList data = JsonUtils.fromJson(response, MessageList.class);
        // Ends any pull-up indicator for a non-refresh load while pageIndex is 0, because the
        // first-load branch below does not touch the pull list.
        if (!this.isRefresh && activity.pageIndex == 0) {
            this.activity.pullListView.onPullUpRefreshComplete();
        }
        if (this.isRefresh) {
            this.activity.pullListView.onPullDownRefreshComplete();
            if (data == null || !data.isSuccess()) {
                ToastUtils.showListLoadFailed(this.activity.getApplicationContext());
                return;
            } else if (data.getResults() == null || data.getResults().size() <= 0) {
                // An empty refresh drops the old rows and shows the empty state, passing
                // retryListener.
                this.activity.adapter.messages = null;
                this.activity.adapter.notifyDataSetChanged();
                this.activity.loadingContainer.setVisibility(View.VISIBLE);
                this.activity.loadingLayout.showEmpty(this.activity.retryListener);
                return;
            } else {
                this.activity.adapter.messages = data.getResults();
                this.activity.adapter.notifyDataSetChanged();
                this.activity.loadingContainer.setVisibility(View.GONE);
                // A refresh increments pageIndex like any other page and never resets it.
                activity.pageIndex += 1;
                return;
            }
        } else if (activity.pageIndex != 0) {
            this.activity.pullListView.onPullUpRefreshComplete();
            if (data == null || !data.isSuccess()) {
                ToastUtils.showListLoadFailed(this.activity.getApplicationContext());
                return;
            } else if (data.getResults() == null || data.getResults().size() <= 0) {
                // An empty page is treated as the end of the list, and pageIndex stays
                // unchanged.
                ToastUtils.showListEnd(this.activity.getApplicationContext());
                return;
            } else {
                // Example: 20 rows are shown and a page of 10 arrives. start is 20, rows 20 to 29
                // are added, the list scrolls to row 20 (the first new one), and pageIndex goes up
                // by one.
                int start = this.activity.adapter.messages.size();
                this.activity.adapter.messages.addAll(data.getResults());
                this.activity.adapter.notifyDataSetChanged();
                this.activity.listView.smoothScrollToPosition(start);
                activity.pageIndex += 1;
                return;
            }
        } else if (data == null || !data.isSuccess()) {
            this.activity.loadingLayout.showError(this.activity.retryListener);
            return;
        } else if (data.getResults() == null || data.getResults().size() <= 0) {
            this.activity.loadingLayout.showEmpty(this.activity.retryListener);
            return;
        } else {
            this.activity.adapter.messages = data.getResults();
            this.activity.adapter.notifyDataSetChanged();
            this.activity.loadingContainer.setVisibility(View.GONE);
            activity.pageIndex += 1;
            return;
        }
    }

    @Override
    public void onFailure(String error) {
        // A failure changes neither pageIndex nor the rows. Only a first load swaps the view for
        // the error state.
        if (this.isRefresh) {
            this.activity.pullListView.onPullDownRefreshComplete();
        } else if (activity.pageIndex == 0) {
            this.activity.pullListView.onPullUpRefreshComplete();
            this.activity.loadingLayout.showError(this.activity.retryListener);
        } else {
            this.activity.pullListView.onPullUpRefreshComplete();
        }
        ToastUtils.showTextOrResource(this.activity.getApplicationContext(),
                error, R.string.msg_http_error_get_data_failed);
    }
}
