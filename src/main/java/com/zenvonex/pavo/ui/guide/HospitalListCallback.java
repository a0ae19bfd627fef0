/*
 * Applies one page of hospitals to GuideHospitalListActivity. refresh true comes from pull-down
 * and replaces the rows. refresh false is either a first load (pageCount 0), which also replaces,
 * or a pull-up, which appends and scrolls to the first new row. pageCount grows only after a
 * non-empty page, so it counts pages received. Empty or failed responses end the pull animation
 * and show either the error layout or a toast.
 */
package com.zenvonex.pavo.ui.guide;

import android.view.View;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.HospitalList;
import com.zenvonex.pavo.utils.JsonUtils;
import com.zenvonex.pavo.view.ToastUtils;

import java.util.ArrayList;

class HospitalListCallback implements HttpManager.ResponseCallback {
    final GuideHospitalListActivity activity;
    /**
     * True when the request came from a pull-down refresh; false for first loads, retries and
     * pull-ups.
     */
    private final boolean refresh;

    HospitalListCallback(GuideHospitalListActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(String content) {
        activity.hospitalList = JsonUtils.fromJson(content, HospitalList.class);

        if (activity.hospitalList == null || activity.hospitalList.getResults() == null || activity.hospitalList.getResults().size() <= 0) {
            // An empty first page means there is nothing to show, so the error layout appears. A
            // later empty page means the end was reached, so only the end-of-list toast appears.
            if (activity.pageCount == 0) {
                activity.pullListView.onPullDownRefreshComplete();
                activity.loadingLayout.showError(activity.statusType);
            } else {
                activity.pullListView.onPullUpRefreshComplete();
                ToastUtils.showListEnd(activity);
            }
            return;
        }

        if (refresh) {
            activity.pullListView.onPullDownRefreshComplete();
            // Pull-down swaps in the new page as the whole list.
            activity.adapter.hospitals = activity.hospitalList.getResults();
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.pullListView.onPullUpRefreshComplete();
            if (activity.pageCount == 0) {
                activity.adapter.hospitals = activity.hospitalList.getResults();
                activity.adapter.notifyDataSetChanged();
            } else {
                if (activity.adapter.hospitals == null) {
                    activity.adapter.hospitals = new ArrayList<HospitalList.Results>();
                }
                // start is the old row count; appending 10 rows to 10 existing ones scrolls to row
                // 10, the first new hospital.
                int start = activity.adapter.hospitals.size();
                activity.adapter.hospitals.addAll(activity.hospitalList.getResults());
                activity.adapter.notifyDataSetChanged();
                activity.listView.smoothScrollToPosition(start);
            }
        }
        activity.loadingLayout.setVisibility(View.GONE);
        // Reached only for non-empty pages; after the first page pageCount is 1, so a later empty
        // response counts as the end of the list.
        activity.pageCount ++;
    }

    @Override
    public void onFailure(String message) {
        // On failure, a pull-up with rows already shown only stops the animation and keeps the
        // list; with no rows, the error layout covers the screen. The toast is shown in every
        // case.
        if (refresh) {
            activity.pullListView.onPullDownRefreshComplete();
        } else {
            if (activity.adapter.hospitals != null && activity.adapter.hospitals.size() != 0) {
                activity.pullListView.onPullUpRefreshComplete();
            } else {
                activity.loadingLayout.showError(activity.statusType);
            }
        }
        ToastUtils.showTextOrResource(activity.getApplicationContext(), message, R.string.msg_http_error_get_data_failed);
    }
}
