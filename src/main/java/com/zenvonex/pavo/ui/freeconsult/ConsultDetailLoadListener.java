/*
 * Retries the detail request when the loading layout asks for a retry: it shows the loading
 * container and spinner again, then calls requestDetail on the activity.
 */
package com.zenvonex.pavo.ui.freeconsult;

import android.view.View;

import com.zenvonex.pavo.view.loading.LoadingLayout;

class ConsultDetailLoadListener implements LoadingLayout.LoadingLayoutListener {
	final ConsultContentDetailActivity activity;

	ConsultDetailLoadListener(final ConsultContentDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		activity.loadingContainer.setVisibility(View.VISIBLE);
		activity.loadingLayout.showLoading();
		activity.requestDetail();
	}
}
