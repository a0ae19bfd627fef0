/*
 * A retry from the loading layout shows that layout again and reloads the patients without the
 * reload flag, so no pull animation is ended.
 */
package com.zenvonex.pavo.ui.center;

import android.view.View;

import com.zenvonex.pavo.view.loading.LoadingLayout;

class ReloadListener implements LoadingLayout.LoadingLayoutListener {

	final PatientListActivity activity;

	ReloadListener(PatientListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		activity.loadingLayout.setVisibility(View.VISIBLE);
		activity.loadPatients(false);
	}
}
