/*
 * Applies a page of a doctor's bookable resources to the register list, using the same three modes
 * as the article list. A pull-down refresh replaces the adapter's resources. Without refresh,
 * existing rows mean a scroll-load that appends, and no rows mean a first load that controls the
 * loading layout. pageIndex moves forward only when a page with rows is shown; empty pages and
 * failures leave it unchanged.
 */
package com.zenvonex.pavo.ui.doct;

import android.view.View;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.DoctorResourceList;
import com.zenvonex.pavo.utils.JsonUtils;
import com.zenvonex.pavo.view.ToastUtils;

class DocterDetailRegisterCallback implements HttpManager.ResponseCallback {

    final DocterDetailRegisterFragment fragment;
    /**
     * Set once from the request that created this callback. It decides between the refresh branch
     * and the other two modes.
     */
    private final boolean refresh;

    DocterDetailRegisterCallback(DocterDetailRegisterFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.refresh = isRefresh;
    }

    @Override
    public void onSuccess(String str) {
        DoctorResourceList resourceList = JsonUtils.fromJson(str, DoctorResourceList.class);
        if (refresh) {
            fragment.pullListView.onPullDownRefreshComplete();
            if (null != resourceList && resourceList.isSuccess()) {
                if (null != resourceList.getResults() && resourceList.getResults().size() > 0) {
                    // 显示数据
                    fragment.adapter.resources = resourceList.getResults();
                    fragment.adapter.notifyDataSetChanged();
                    fragment.pullListView.setVisibility(View.VISIBLE);
                    // 页码 +1
                    fragment.pageIndex++;
                } else {
                    // 无数据，显示loading为空
                    fragment.adapter.resources = null;
                    fragment.adapter.notifyDataSetChanged();
                    fragment.loadingLayout.showEmpty(fragment.context);
                }

            } else {
                // 请求失败，弹出提示
                ToastUtils.showListLoadFailed(fragment.getActivity().getApplicationContext());
            }
        } else {
            // For example, an adapter holding 15 resources takes the scroll-load path, while a
            // null or size-0 list takes the first-load path.
            if (fragment.adapter.resources != null && fragment.adapter.resources.size() != 0) {
                // 滚动加载
                fragment.pullListView.onPullUpRefreshComplete();
                if (null != resourceList && resourceList.isSuccess()) {
                    if (null != resourceList.getResults() && resourceList.getResults().size() > 0) {
                        // 显示数据
                        int pos = fragment.adapter.resources.size();
                        fragment.adapter.resources.addAll(resourceList.getResults());
                        fragment.adapter.notifyDataSetChanged();
                        fragment.listView.smoothScrollToPosition(pos);
                        // 页码 +1
                        fragment.pageIndex++;
                    } else {
                        // 无数据，提示没有更多内容了
                        ToastUtils.showListEnd(fragment.getActivity().getApplicationContext());
                    }
                } else {
                    // 请求失败，弹出提示
                    ToastUtils.showListLoadFailed(fragment.getActivity().getApplicationContext());
                }
            } else {
                // 第一次加载
                if (null != resourceList && resourceList.isSuccess()) {
                    if (null != resourceList.getResults() && resourceList.getResults().size() > 0) {
                        // 显示数据
                        fragment.adapter.resources = resourceList.getResults();
                        fragment.adapter.notifyDataSetChanged();
                        // Only the first-load path hides the loading layout on success; the
                        // refresh path makes the pull list visible instead.
                        fragment.loadingLayout.setVisibility(View.GONE);
                        // 页码 +1
                        fragment.pageIndex++;
                    } else {
                        // 无数据，显示loading为空
                        fragment.loadingLayout.showEmpty(fragment.context);
                    }

                } else {
                    // 请求失败，显示Error
                    fragment.loadingLayout.showError(fragment.context);
                }
            }
        }
    }

    @Override
    public void onFailure(String str) {
        if (refresh) {
            fragment.pullListView.onPullDownRefreshComplete();
        } else {
            // Mirrors the mode test in onSuccess, so a failed scroll-load only stops its spinner
            // while a failed first load shows the error page. The toast after this block appears
            // in every case.
            if (fragment.adapter.resources != null && fragment.adapter.resources.size() != 0) {
                // 滚动加载
                fragment.pullListView.onPullUpRefreshComplete();
            } else {
                // 第一次加载，显示Error
                fragment.loadingLayout.showError(fragment.context);

            }
        }
        ToastUtils.showTextOrResource(fragment.getActivity().getApplicationContext(), str,
                R.string.msg_http_error_get_data_failed);
    }

}
