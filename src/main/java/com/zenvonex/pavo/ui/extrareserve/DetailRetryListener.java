/*
 * Routes a LoadingLayout retry to the detail activity's loadDetail, the same method
 * CancelOrderCallback uses to refresh the record.
 */
package com.zenvonex.pavo.ui.extrareserve;

import com.zenvonex.pavo.view.loading.LoadingLayout;

class DetailRetryListener implements LoadingLayout.LoadingLayoutListener {

	final ExtraResourceDetailActivity activity;

	DetailRetryListener(ExtraResourceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		activity.loadDetail();
	}
}
