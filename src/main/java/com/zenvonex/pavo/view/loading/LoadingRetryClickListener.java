package com.zenvonex.pavo.view.loading;

import android.view.View;

/**
 * A tap on the empty or error state: back to loading first, then the layout's listener retries.
 */
class LoadingRetryClickListener implements View.OnClickListener {

	final LoadingLayout layout;

	LoadingRetryClickListener(LoadingLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		layout.retry();
	}
}
