/*
 * Retries a failed load from the error page: it shows the loading view and reloads at the current
 * pageNum, which a failed pull-up has already stepped back.
 */
package com.zenvonex.pavo.ui.extrareserve;

import android.view.View;

import com.zenvonex.pavo.view.loading.LoadingLayout;

class ExtraReserveRetryListener implements LoadingLayout.LoadingLayoutListener {

	final ExtraReserveListActivity activity;

	ExtraReserveRetryListener(ExtraReserveListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		activity.loadingContainer.setVisibility(View.VISIBLE);
		activity.loadingLayout.showLoading();
		activity.loadList(false);
	}
};
