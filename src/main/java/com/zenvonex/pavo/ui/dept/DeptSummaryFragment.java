/*
 * Shows a department's description text, loaded only once the fragment becomes visible. At that
 * point setUserVisibleHint attaches a LoadingLayout to the root view and calls loadSummary.
 * DeptSummaryInfoCallback stores the parsed DeptInfo here and calls showDescription, and
 * DeptSummaryRetryListener reruns loadSummary. The department id comes from the host activity's
 * "deptId" extra.
 */
package com.zenvonex.pavo.ui.dept;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.DeptInfo;
import com.zenvonex.pavo.ui.BaseFragment;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.view.loading.LoadingLayout;

public class DeptSummaryFragment extends BaseFragment {

    // 第一次加载时进度条加载页面
    LoadingLayout loadingLayout;

    private TextView summaryView;

    private String deptId;
    DeptInfo deptInfo;

    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtils.debug(getClass().getName() + ".onCreateView()");
        // The view is inflated once and reused on later calls, so findViews and initData also run
        // only once per instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_dept_summary, null);
            findViews(rootView);
            initData();
        }
        return rootView;
    }

    @Override
    public void findViews(View view) {
        deptId = getActivity().getIntent().getStringExtra("deptId");
        LogUtils.debug("DeptSummaryFragment.findViews(). deptId="+deptId);
        summaryView = (TextView) view.findViewById(R.id.tv_summary);
    }

    @Override
    public void initData() {

    }

    final void loadSummary() {
        // The flag is cleared before the request so that later visibility changes start no second
        // load; retries call this method directly.
        needLoad = false;
        loadingLayout.setVisibility(View.VISIBLE);
        HttpManager.doStringRequest(true, 0,
                "http://api.hospital-app.example/api/v1/base/department/info/" + deptId, null, null,
                new DeptSummaryInfoCallback(this));
    }

    /**
     * 展示description
     */
    final void showDescription() {
        // This assumes deptInfo and its results are non-null, which the callback checks before
        // calling. An empty description leaves the text unchanged.
        DeptInfo.Results depInfoResult = deptInfo.getResults();
        if (!TextUtils.isEmpty(depInfoResult.getDesc())) {
            summaryView.setText(depInfoResult.getDesc());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && needLoad) {
            LogUtils.debug(getClass().getName() + ".setUserVisibleHint()");
            if (loadingLayout == null) {
                loadingLayout = new LoadingLayout(getActivity()
                        .getApplicationContext());
                loadingLayout.attachTo(rootView);
            }
            loadingLayout.setLoadListener(new DeptSummaryRetryListener(this));
            loadSummary();
        }
    }
}
