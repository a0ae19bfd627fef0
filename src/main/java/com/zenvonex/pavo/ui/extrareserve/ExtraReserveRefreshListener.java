package com.zenvonex.pavo.ui.extrareserve;

import android.widget.ListView;

import com.zenvonex.pavo.view.pull.PullToRefreshBase;

class ExtraReserveRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final ExtraReserveListActivity activity;

	ExtraReserveRefreshListener(ExtraReserveListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down restarts at page 0 with refresh set.
		activity.pageNum = 0;
		activity.loadList(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// pageNum is advanced before loading; the callback steps it back if the load fails.
		activity.pageNum += 1;
		activity.loadList(false);
	}
};
