/*
 * Pulling the patient list down reloads it with the reload flag set, so PatientListCallback ends
 * the pull animation; pulling up does nothing.
 */
package com.zenvonex.pavo.ui.center;

import android.widget.ListView;

import com.zenvonex.pavo.view.pull.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final PatientListActivity activity;

	RefreshListener(PatientListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadPatients(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}
}
