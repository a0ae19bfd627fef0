/*
 * Retry from the my-case loading layout starts over with the case-existence check rather than only
 * reloading records.
 */
package com.zenvonex.pavo.ui.mycase;

import com.zenvonex.pavo.view.loading.LoadingLayout;

class MyCaseRetryListener implements LoadingLayout.LoadingLayoutListener {
	
	final MyCaseActivity activity;
	
	MyCaseRetryListener(MyCaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		activity.checkCaseExists();
	}
}
