/*
 * Retry hook for the summary fragment's loading layout; each retry calls loadData, which repeats
 * the hospital-info request.
 */
package com.zenvonex.pavo.ui.hosp;

import com.zenvonex.pavo.view.loading.LoadingLayout;

class LoadingRetryListener implements LoadingLayout.LoadingLayoutListener {

	final HospitalSummaryFragment fragment;

	LoadingRetryListener(HospitalSummaryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRetry() {
		fragment.loadData();
	}
}
