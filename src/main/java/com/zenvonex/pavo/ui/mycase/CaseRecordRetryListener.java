package com.zenvonex.pavo.ui.mycase;

import com.zenvonex.pavo.view.loading.LoadingLayout;

/**
 * Retry from the error state reloads the visit record.
 */
class CaseRecordRetryListener implements LoadingLayout.LoadingLayoutListener {
	
	final CaseRecordDetail detail;
	
	CaseRecordRetryListener(CaseRecordDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onRetry() {
		detail.loadRecord();
	}
}
