/*
 * Retry handler for the reservation list's loading layout. It runs a non-refresh load, which is a
 * first load while the list is empty.
 */
package com.zenvonex.pavo.ui.center;

import com.zenvonex.pavo.view.loading.LoadingLayout;

class ReserveRetryListener implements LoadingLayout.LoadingLayoutListener {
    final MyReserveFragment fragment;

    ReserveRetryListener(MyReserveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        this.fragment.loadOrders(false);
    }
}
