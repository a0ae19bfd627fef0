/*
 * Connects the pull-to-refresh list to the article fragment. Pulling down reloads with the refresh
 * flag set, so the reply replaces the list; pulling up does nothing in this listener.
 */
package com.zenvonex.pavo.ui.doct;

import android.widget.ListView;

import com.zenvonex.pavo.view.pull.PullToRefreshBase;

/**
 * 下拉刷新事件监听
 */
class DocterDetailArticleRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final DocterDetailArticleFragment fragment;

    DocterDetailArticleRefreshListener(DocterDetailArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
