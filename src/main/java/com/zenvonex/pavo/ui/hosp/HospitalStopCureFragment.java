/*
 * Lists the hospital's stop-clinic notices in a pull-to-refresh list and fetches them lazily, the
 * first time the page becomes visible while needLoad is set. The root view is inflated once and
 * reused across onCreateView calls, and the hospital id comes from the host activity's intent
 * extra. getData sends the request with a StopCureDataCallback that carries the refresh flag, and
 * requestData exposes getData to the rest of the package.
 */
package com.zenvonex.pavo.ui.hosp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Request;
import com.zenvonex.pavo.R;
import com.zenvonex.pavo.adapter.StopCureAdapter;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.ui.BaseFragment;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.view.loading.LoadingLayout;
import com.zenvonex.pavo.view.pull.XPullListview;

public class HospitalStopCureFragment extends BaseFragment {
    private View rootView;
    XPullListview pullListView;
    private ListView listView;
    StopCureAdapter adapter; // 停诊列表
    private String hospitalId;
    LoadingLayout loadingLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.info(getClass().getName() + ".onCreate()");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        LogUtils.info(getClass().getName() + ".onCreateView()");
        // After the first inflation the same root view is returned, so views, listeners and the
        // adapter are set up only once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_hospital_stopcure, null);
            findViews(rootView);
            bindListeners();
            // The adapter starts without a list; it is filled later through the package-visible
            // adapter field.
            adapter = new StopCureAdapter(null);
            listView.setAdapter(adapter);
        }
        return rootView;
    }

    @Override
    public void findViews(View view) {
        pullListView = (XPullListview) view.findViewById(R.id.XPullListview);
        listView = pullListView.getRefreshableView();
        pullListView.setPullRefreshEnabled(true);
        pullListView.setOnRefreshListener(new StopCureRefreshListener(this));
        // Uses the same "hospitalId" key that HospitalMicroSiteActivity.HOSPITAL_ID holds.
        hospitalId = getActivity().getIntent().getStringExtra("hospitalId");
        LogUtils.info("HospitalStopCureFragment.findViews(). hospitalId=" + hospitalId);
    }

    @Override
    public void bindListeners() {
        listView.setOnItemClickListener(itemClickListener);
    }

    /**
     * This field is initialized when the fragment is constructed, so it already exists when
     * bindListeners runs inside onCreateView.
     */
    private final AdapterView.OnItemClickListener itemClickListener = new StopCureItemClickListener(this);

    /**
     * 供同包的监听和回调类获取停诊信息
     */
    static void requestData(HospitalStopCureFragment fragment, boolean isRefresh) {
        fragment.getData(isRefresh);
    }

    /**
     * 获取停诊信息
     *
     * @param isRefresh
     *            是否为刷新
     */
    private void getData(boolean isRefresh) {
        // needLoad is cleared when the request is sent, not on success, so a failed first load is
        // not repeated by visibility changes; only the retry hook or a pull refresh repeats it.
        needLoad = false;
        LogUtils.info("HospitalStopCureFragment.getData(). isRefresh=" + isRefresh);
        String url = "http://api.hospital.example/api/v1/register/stopdiag/hospital/" + hospitalId;
        HttpManager.doStringRequest(true, Request.Method.GET, url, null, null,
                new StopCureDataCallback(this, isRefresh));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.info(getClass().getName() + ".setUserVisibleHint() isVisibleToUser="
                + isVisibleToUser);
        // This path relies on rootView already being inflated when the page becomes visible,
        // because the loading layout attaches to it.
        if (isVisibleToUser && needLoad) {
            if (loadingLayout == null) {
                loadingLayout = new LoadingLayout(getActivity().getApplicationContext());
                loadingLayout.attachTo(rootView);
            }
            // The loading layout is created once, but its retry listener is replaced on each
            // qualifying visibility change.
            loadingLayout.setLoadListener(new LoadingLayout.LoadingLayoutListener() {
                @Override
                public void onRetry() {
                    getData(false);
                }
            });
            getData(false);
        }
    }

    @Override
    public void onDestroy() {
        LogUtils.info(getClass().getName() + ".onDestroy()");
        super.onDestroy();
    }

}
