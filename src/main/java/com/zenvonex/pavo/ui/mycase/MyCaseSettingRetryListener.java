/*
 * Retry from the settings screen's loading layout reloads the case info from the start.
 */
package com.zenvonex.pavo.ui.mycase;

import com.zenvonex.pavo.view.loading.LoadingLayout;

class MyCaseSettingRetryListener implements LoadingLayout.LoadingLayoutListener {
	
	final MyCaseSetting activity;
	
	MyCaseSettingRetryListener(MyCaseSetting activity) {
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		activity.loadCaseInfo();
	}
}
