/*
 * Turns the list's pull gestures into requests on the activity. Pulling down reloads the details
 * through loadDetails(true), and pulling up requests another page through loadSolutions. Neither
 * method uses the refreshView argument.
 */
package com.zenvonex.pavo.ui.freeconsult;

import android.widget.ListView;

import com.zenvonex.pavo.view.pull.PullToRefreshBase;

/**
 * 方法说明： 加载方案下拉刷新列表监听
 *
 */
class ConsultDetailsPullListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    ConsultDetailsActivity activity;

    /**
     * @param activity     Activity
     */
    ConsultDetailsPullListener(ConsultDetailsActivity activity) {
        this.activity = activity;
    }

    // 下拉刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadDetails(true);
    }

    // 上拉加载更多
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadSolutions(false, false, true, false);
    }

}
