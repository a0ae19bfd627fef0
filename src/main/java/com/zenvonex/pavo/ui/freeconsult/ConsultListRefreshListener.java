/*
 * Maps pull gestures to paging: pull-down goes back to page zero, which makes loadList clear the
 * existing rows, while pull-up advances pageIndex by one to fetch the next page.
 */
package com.zenvonex.pavo.ui.freeconsult;

import android.widget.ListView;

import com.zenvonex.pavo.view.pull.PullToRefreshBase;

class ConsultListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final ConsultListActivity activity;

	ConsultListRefreshListener(final ConsultListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(final PullToRefreshBase<ListView> reresh) {
		activity.pageIndex = 0;
		activity.loadList(true);
	}

	@Override
	public void onPullUpToRefresh(final PullToRefreshBase<ListView> reresh) {
		activity.pageIndex++;
		activity.loadList(false);
	}
}
