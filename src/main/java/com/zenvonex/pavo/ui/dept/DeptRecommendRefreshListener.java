/*
 * Routes pull gestures on the recommended-doctor list to DeptRecommendFragment.loadData. Pulling
 * down passes true to refresh, and pulling up passes false to ask for the next page.
 */
package com.zenvonex.pavo.ui.dept;

import android.widget.ListView;

import com.zenvonex.pavo.view.pull.PullToRefreshBase;

class DeptRecommendRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final DeptRecommendFragment fragment;

    DeptRecommendRefreshListener(DeptRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadData(false);
    }
}
