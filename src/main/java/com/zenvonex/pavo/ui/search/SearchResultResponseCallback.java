/*
 * Handles replies to SearchResultActivity.requestSearch. onSuccess first checks ResponseInfo, then
 * parses a DoctorList or a HospitalList according to isDoctorSearch at the moment the reply
 * arrives. A reply counts as a next page when isNewSearch is false and pageNumber is above 0; it
 * then closes the pull-up indicator and appends. Otherwise it is a first page, which replaces the
 * adapter's list or shows the empty state when there are no results. pageNumber rises by one for
 * each non-empty page, and that is what makes the next request ask for the following page.
 */
package com.zenvonex.pavo.ui.search;

import android.view.View;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.DoctorList;
import com.zenvonex.pavo.response.HospitalList;
import com.zenvonex.pavo.response.ResponseInfo;
import com.zenvonex.pavo.utils.JsonUtils;
import com.zenvonex.pavo.view.ToastUtils;

class SearchResultResponseCallback implements HttpManager.ResponseCallback {

    final SearchResultActivity activity;
    private final boolean isNewSearch;

    /**
     * @param activity
     * @param isNewSearch
     */
    SearchResultResponseCallback(SearchResultActivity activity, boolean isNewSearch) {
        this.activity = activity;
        this.isNewSearch = isNewSearch;
    }

    @Override
    public void onSuccess(final String response) {
        // 判断服务器是否返回搜索内容
        // 处理搜索医生的结果
        ResponseInfo info = ResponseInfo.getResponseInfo(response);
        if (info.isSuccess()) {
            if (activity.isDoctorSearch) {
                DoctorList tempDoctorList = JsonUtils.fromJson(response, DoctorList.class);
                // Example: after page 1, pageNumber is 1, so a pull-up sends pageNo 2 and lands
                // here. With 20 rows plus 10 new ones the list holds 30, it scrolls to index 20,
                // and pageNumber becomes 2. An empty page only shows the end-of-list toast and
                // leaves pageNumber unchanged, so another pull-up asks for the same page again.
                if (!isNewSearch && activity.pageNumber != 0) {
                    activity.pullRefreshList.onPullUpRefreshComplete();
                    if (tempDoctorList.getResults() == null || tempDoctorList.getResults().size() <= 0) {
                        ToastUtils.showListEnd(activity.getApplicationContext());
                    } else {
                        int size = activity.doctorAdapter.results.size();
                        activity.doctorAdapter.results.addAll(tempDoctorList.getResults());
                        activity.doctorAdapter.notifyDataSetChanged();
                        activity.resultListView.smoothScrollToPosition(size);
                        activity.pageNumber++;
                    }
                } else {
                    // Only pull-down requests carry isNewSearch true, so only they close the
                    // pull-down indicator here.
                    if (isNewSearch) {
                        // 新搜索，结束下拉刷新
                        activity.pullRefreshList.onPullDownRefreshComplete();
                    }

                    if (tempDoctorList.getResults() == null || tempDoctorList.getResults().size() <= 0) {
                        activity.loadingLayout.showEmpty(activity.contentView);
                    } else {
                        // The parsed list replaces the adapter's list reference, so later pages
                        // are appended to this list.
                        activity.doctorAdapter.results = tempDoctorList.getResults();
                        activity.doctorAdapter.notifyDataSetChanged();
                        // 网络请求数据成功，不需要显示进度滚动条
                        activity.loadingContainer.setVisibility(View.GONE);
                        activity.pageNumber++;
                    }
                }
            } else {
                // 处理搜索医院的结果
                HospitalList tempHospitalList = JsonUtils.fromJson(response, HospitalList.class);
                // Same paging rules as the doctor branch, applied to hospitalAdapter.hospitals.
                if (!isNewSearch && activity.pageNumber != 0) {
                    activity.pullRefreshList.onPullUpRefreshComplete();
                    if (tempHospitalList.getResults() == null || tempHospitalList.getResults().size() <= 0) {
                        ToastUtils.showListEnd(activity.getApplicationContext());
                    } else {
                        int size = activity.hospitalAdapter.hospitals.size();
                        activity.hospitalAdapter.hospitals.addAll(tempHospitalList.getResults());
                        activity.hospitalAdapter.notifyDataSetChanged();
                        activity.resultListView.smoothScrollToPosition(size);
                        activity.pageNumber++;
                    }
                } else {
                    if (isNewSearch) {
                        // 新搜索，结束下拉刷新
                        activity.pullRefreshList.onPullDownRefreshComplete();
                    }

                    if (tempHospitalList.getResults() == null || tempHospitalList.getResults().size() <= 0) {
                        activity.loadingLayout.showEmpty(activity.contentView);
                    } else {
                        activity.hospitalAdapter.hospitals = tempHospitalList.getResults();
                        activity.hospitalAdapter.notifyDataSetChanged();
                        // 网络请求数据成功，不需要显示进度滚动条
                        activity.loadingContainer.setVisibility(View.GONE);
                        activity.pageNumber++;
                    }
                }
            }
        } else {
            // When the server reports failure, the indicator matching the request is closed. The
            // error state is then shown whatever the page, which lets retry run resetAndSearch.
            if (isNewSearch) {
                activity.pullRefreshList.onPullDownRefreshComplete();
            } else if (activity.pageNumber != 0) {
                activity.pullRefreshList.onPullUpRefreshComplete();
            }
            activity.loadingLayout.showError(activity.contentView);
        }

    }

    @Override
    public void onFailure(final String response) {
        // A failed pull-down keeps the current rows, a failed first page shows the error state,
        // and a failed next page only closes the pull-up indicator. The toast is shown in every
        // case.
        if (isNewSearch) {
            activity.pullRefreshList.onPullDownRefreshComplete();
        } else if (activity.pageNumber == 0) {
            activity.loadingLayout.showError(activity.contentView);
        } else {
            activity.pullRefreshList.onPullUpRefreshComplete();
        }
        ToastUtils.showTextOrResource(activity.getApplicationContext(), response, R.string.msg_http_error_get_data_failed);
    }
}
