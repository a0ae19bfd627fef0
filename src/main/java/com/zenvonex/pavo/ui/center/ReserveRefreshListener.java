/*
 * Pull handler for the reservation list. Pull-down reloads with refresh set; pull-up loads without
 * it. ReserveListCallback treats the pull-up load as a load-more only when rows are already shown.
 */
package com.zenvonex.pavo.ui.center;

import android.widget.ListView;

import com.zenvonex.pavo.view.pull.PullToRefreshBase;

class ReserveRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MyReserveFragment fragment;

    ReserveRefreshListener(MyReserveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.fragment.loadOrders(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.fragment.loadOrders(false);
    }
}
