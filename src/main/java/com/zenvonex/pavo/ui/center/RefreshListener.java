package com.zenvonex.pavo.ui.center;

import android.widget.ListView;

import com.zenvonex.pavo.view.pull.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final PatientListActivity activity;

	RefreshListener(PatientListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadPatients(true);
	}

	@Override
	public void onLoadMore(PullToRefreshBase<ListView> refreshView) {
	}
}
