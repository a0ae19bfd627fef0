/*
 * Turns pull gestures on the result list into requestSearch calls that keep the current keyword
 * and case filters. Pull-down passes isNewSearch true, which restarts at page 1 and replaces the
 * list. Pull-up passes false, so once pageNumber is above 0 the next page is appended.
 */
package com.zenvonex.pavo.ui.search;

import android.widget.ListView;

import com.zenvonex.pavo.view.pull.PullToRefreshBase;

class SearchResultRefreshListener implements
        PullToRefreshBase.OnRefreshListener<ListView> {

    final SearchResultActivity activity;

    /**
     * @param activity
     */
    SearchResultRefreshListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.requestSearch(activity.keywordEdit.getText().toString(), activity.areaId, activity.hospitalId, activity.gradedId, true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.requestSearch(activity.keywordEdit.getText().toString(), activity.areaId, activity.hospitalId, activity.gradedId, false);

    }

}
