/*
 * On retry from the error view, asks for the list again with the current pageIndex and no refresh
 * flag, then switches the loading container back to its spinner.
 */
package com.zenvonex.pavo.ui.freeconsult;

import android.view.View;

import com.zenvonex.pavo.view.loading.LoadingLayout;

class ConsultListLoadListener implements LoadingLayout.LoadingLayoutListener {
	final ConsultListActivity activity;

	ConsultListLoadListener(final ConsultListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		activity.loadList(false);
		activity.loadingContainer.setVisibility(View.VISIBLE);
		activity.loadingLayout.showLoading();
	}
}
