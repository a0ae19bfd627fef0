package com.zenvonex.pavo.ui.center;

import android.widget.ListView;

import com.zenvonex.pavo.view.pull.PullToRefreshBase;

/**
 * A load-more goes through the same non-refresh path as a first load. MessageListCallback tells
 * them apart by pageIndex.
 */
class MyMessageRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MyMessageActivity activity;

    MyMessageRefreshListener(MyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.activity.loadMessages(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.activity.loadMessages(false);
    }
}
