/*
 * A pull-down refresh resets the filter label to its default text and requeries visit records with
 * empty begin and end times, dropping any date filter. Pull-up does nothing.
 */
package com.zenvonex.pavo.ui.mycase;

import android.widget.ListView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.view.pull.PullToRefreshBase;

import java.text.ParseException;

class MyCaseRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final MyCaseActivity activity;

	MyCaseRefreshListener(MyCaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		try {
			activity.filterText.setText(activity.getResources().getString(R.string.my_case_recordsfilter));
			// A ParseException from the query is only logged.
			activity.queryVisitRecords("", "");
		} catch (ParseException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

}
