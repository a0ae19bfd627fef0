/*
 * Followed-hospitals page: a pull-to-refresh list backed by HospitalListAdapter with a
 * LoadingLayout overlay, inflated once and reused. Unlike the doctor page, it does not load in
 * initViews. Instead, setUserVisibleHint starts a load when the page becomes visible while
 * firstComeIn is still set, and loadData clears that flag. Pages are requested from the
 * favorite-hospitals endpoint and the reply goes to HospitalListCallback. refresh, which
 * RefreshHospitalReceiver calls, empties the list and reloads from page 1.
 */
package com.zenvonex.pavo.ui.attention;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.adapter.HospitalListAdapter;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.ui.BaseFragment;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.view.loading.LoadingLayout;
import com.zenvonex.pavo.view.pull.XPullListview;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的关注医院fragment
 */
public class MyAttentionHospitalFragment extends BaseFragment {
	private View rootView;
	XPullListview pullListView;
	ListView listView;
	LoadingLayout loadingLayout;
	
	HospitalListAdapter adapter;
	
	private final AdapterView.OnItemClickListener itemClickListener = new HospitalItemClickListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogUtils.logDebug(getClass().getName() + ".onCreateView()");
		if(rootView == null){
			// Inflated with the container's context, so this requires a non-null container.
			rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_my_attention_hospital, null);
			initViews(rootView);
		}
		
		return rootView;
	}
	
	protected void initViews(View view){
		pullListView = (XPullListview) view.findViewById(R.id.lv_content);
		listView = pullListView.getRefreshableView();
		listView.setOnItemClickListener(itemClickListener);
		
		// Starts with null data; for that reason refresh clears hospitals only when it is
		// non-null.
		adapter = new HospitalListAdapter(null);
		listView.setAdapter(adapter);
		
		loadingLayout = new LoadingLayout(getActivity().getApplicationContext());
		loadingLayout.attachTo(view);
		loadingLayout.setLoadListener(new HospitalLoadListener(this));
		
		pullListView.setPullRefreshEnabled(true);
		pullListView.setPullLoadEnabled(true);
		pullListView.setOnRefreshListener(new HospitalRefreshListener(this));
	}
	
	/**
	 * 刷新，数据重新加载
	 */
	public void refresh(){
		// Does nothing until onCreateView has run, because rootView, adapter and loadingLayout are
		// all set there.
		if(rootView != null){
			if(adapter.hospitals != null){
				adapter.hospitals.clear();
				adapter.notifyDataSetChanged();
			}
			loadingLayout.showLoading();
			// Setting currentPage to 0 makes loadData(false) ask for page 1, for example after a
			// refresh broadcast.
			currentPage = 0;
			loadData(false);
		}
	}
	
	// 供同包的监听器与回调调用私有的loadData
	static void load(MyAttentionHospitalFragment fragment, boolean refresh){
		fragment.loadData(refresh);
	}
	
	/**
	 * 获取医院列表
	 */
	void loadData(boolean refresh){
		firstComeIn = false;
		
		int page = 0;
		// A pull refresh asks for page 1; otherwise the request is for currentPage + 1, so
		// currentPage 0 gives page 1 and currentPage 4 gives page 5.
		if(refresh){
			page = 1;
		}else{
			page = currentPage + 1;
		}
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageNo", String.valueOf(page));
		
		HttpManager.doStringRequest(true, 0, 
				"https://api.app.example/api/v1/user/favorite/hospitals", 
				params, null, 
				new HospitalListCallback(this, refresh, page));
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		LogUtils.logDebug(getClass().getName() + ".setUserVisibleHint(). isVisibleToUser=" + isVisibleToUser + ", firstComeIn=" + firstComeIn);
		
		super.setUserVisibleHint(isVisibleToUser);
		
		// Loads only when the page is shown while firstComeIn is set; because loadData clears the
		// flag, showing the page again does not reload it.
		if(isVisibleToUser){
			if(firstComeIn){
				loadData(false);
			}
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
