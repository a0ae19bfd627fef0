package com.zenvonex.pavo.ui.center;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.Request;
import com.zenvonex.pavo.R;
import com.zenvonex.pavo.adapter.ReserveListAdapter;
import com.zenvonex.pavo.config.ApiUrls;
import com.zenvonex.pavo.core.GlobalVar;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.ui.BaseFragment;
import com.zenvonex.pavo.view.loading.LoadingLayout;
import com.zenvonex.pavo.view.pull.XPullListview;

import java.util.HashMap;
import java.util.Map;

/**
 * One page of 我的预约. The "index" argument (0 all, 1 not visited, 2 cancelled, 3 visited) is sent
 * as the status filter of the order list.
 */
public class MyReserveFragment extends BaseFragment {

    /**
     * Request code of MyReserveDetailActivity, started by ReserveItemClickListener. RESULT_OK means
     * the order was cancelled there.
     */
    public static final int REQUEST_DETAIL = 1;

    private int index;
    private View rootView;
    XPullListview pullListView;
    ListView listView;
    ReserveListAdapter adapter;
    LoadingLayout loadingLayout;
    LoadingLayout.LoadingLayoutListener retryListener = new ReserveRetryListener(this);
    /**
     * Pages loaded so far. The server's pageNo is one-based, so the next page is pageCount + 1.
     */
    int pageCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        index = getArguments().getInt("index");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_my_reserve, null);
            initViews(rootView);
            bindListeners();
            loadOrders(false);
        }
        return rootView;
    }

    @Override
    public void initViews(View rootView) {
        pullListView = (XPullListview) rootView.findViewById(R.id.my_reserve_listview);
        pullListView.setPullRefreshEnabled(true);
        pullListView.setPullLoadEnabled(true);
        pullListView.setOnRefreshListener(new ReserveRefreshListener(this));
        listView = pullListView.getRefreshableView();
        // The adapter starts activities, so it gets the activity rather than the application.
        adapter = new ReserveListAdapter(getActivity(), null);
        listView.setAdapter(adapter);

        loadingLayout = new LoadingLayout(getActivity().getApplicationContext());
        loadingLayout.attachTo(rootView.findViewById(R.id.my_reserve_content));
        loadingLayout.setLoadListener(retryListener);
    }

    @Override
    public void bindListeners() {
        listView.setOnItemClickListener(new ReserveItemClickListener(this));
    }

    /** 读取预约列表 */
    void loadOrders(boolean isRefresh) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("status", String.valueOf(index));
        // A refresh starts again from the first page; pageCount follows only when rows arrive.
        params.put("pageNo", String.valueOf(isRefresh ? 1 : pageCount + 1));
        HttpManager.doStringRequest(true, Request.Method.GET,
                ApiUrls.orderList + GlobalVar.getInstance().getAccount().getUserId(), params,
                null, new ReserveListCallback(this, isRefresh));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled order changes its status, so the list is emptied and loaded again from the
        // first page with the loading view shown.
        if (requestCode == REQUEST_DETAIL && resultCode == Activity.RESULT_OK) {
            adapter.items = null;
            adapter.notifyDataSetChanged();
            pageCount = 0;
            loadingLayout.setVisibility(View.VISIBLE);
            loadingLayout.showLoading();
            loadOrders(false);
        }
    }
}
