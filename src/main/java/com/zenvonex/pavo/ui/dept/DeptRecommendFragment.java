/*
 * Recommendations tab of the department screen. Unlike the doctor tab, it does not load when its
 * view is created. Loading waits until the tab becomes visible while the inherited needLoad flag
 * is set, and loadData clears that flag so later visits do not repeat the request. The view is
 * inflated once and reused. Requests go to the department's recommendation endpoint, paged like
 * the doctor list, and replies are handled by DeptRecommendListCallback.
 */
package com.zenvonex.pavo.ui.dept;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.adapter.DoctorRecommendAdapter;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.ui.BaseFragment;
import com.zenvonex.pavo.utils.DensityUtils;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.view.loading.LoadingLayout;
import com.zenvonex.pavo.view.pull.XPullListview;

import java.util.HashMap;
import java.util.Map;

/**
 * [科室详情][推荐]<br/>
 */
public class DeptRecommendFragment extends BaseFragment {

	private String deptId;
	// 推荐信息列表
	private View rootView;
	XPullListview pullListView;
	ListView listView;
	LoadingLayout loadingLayout;
	DoctorRecommendAdapter adapter;
	private final AdapterView.OnItemClickListener itemClickListener = new DeptRecommendItemClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogUtils.d(getClass().getName() + ".onCreateView()");
		if(rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_dept_recommend, null);
			initViews(rootView);
			bindListeners();
			
			adapter = new DoctorRecommendAdapter(null);
			listView.setAdapter(adapter);
		}
		
		return rootView;
	}

	@Override
	public void initViews(View view) {
		pullListView = (XPullListview) view.findViewById(R.id.XPullListview);
		listView = pullListView.getRefreshableView();
		// Rows are separated by a 14dp band of the grey background colour.
		listView.setDivider(getResources().getDrawable(R.color.background_gray));
		listView.setDividerHeight(DensityUtils.dip2px(getActivity().getApplicationContext(), 14f));
		pullListView.setPullRefreshEnabled(true);
		pullListView.setPullLoadEnabled(true);
		pullListView.setOnRefreshListener(new DeptRecommendRefreshListener(this));

		// The department id is read from the host activity's Intent under the DeptDetailActivity
		// extra key.
		deptId = getActivity().getIntent().getStringExtra(DeptDetailActivity.EXTRA_DEPT_ID);
		LogUtils.d("DeptRecommendFragment.findViews(). deptId=" + deptId);
	}

	@Override
	public void bindListeners() {
		listView.setOnItemClickListener(itemClickListener);
	}

	void loadData(boolean isRefresh) {
		
		needLoad = false;

		// A refresh asks for page 1 but leaves page as it is until rows arrive, so a failed refresh
		// keeps the paging of the rows still shown.
		int pageNo = isRefresh ? 1 : page + 1;
		// With page 1 loaded, a load-more sends pageNo=2 and a refresh sends pageNo=1.
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("pageNo", String.valueOf(pageNo));
		String url = "http://api.clinic.example/api/v1/base/doctor/departmentTip/" + deptId;
		LogUtils.d("DeptRecommendFragment.getData(). isRefresh=" + isRefresh + ", next pageNo=" + pageNo);
		HttpManager.doStringRequest(true, 0, url, dataMap, null, new DeptRecommendListCallback(this,
				isRefresh));
	}
	
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    	super.setUserVisibleHint(isVisibleToUser);
    	// Runs only when the tab becomes visible and needLoad is still set, so at most one request
    	// starts until the flag is set again.
    	if(isVisibleToUser && needLoad) {
    		LogUtils.d(getClass().getName() + ".setUserVisibleHint()");
    		
    		// The loading layout is built lazily on the first visible load, since initViews does
    		// not create one for this tab; later visits reuse it.
    		if(loadingLayout == null) {
    			loadingLayout = new LoadingLayout(getActivity().getApplicationContext());
    			loadingLayout.attachTo(rootView);
    		}
    		// A fresh retry listener is attached on each visit that triggers a load.
    		loadingLayout.setLoadListener(new DeptRecommendRetryListener(this));
    		
    		loadData(false);
    	}
    }
}
