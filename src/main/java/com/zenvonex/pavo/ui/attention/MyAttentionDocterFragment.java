/*
 * Followed-doctors page: a pull-to-refresh list backed by SearchDoctorAdapter, with a
 * LoadingLayout overlay for the loading, empty and retry states. The root view is inflated once
 * and reused, and initViews wires the item, retry and pull listeners before starting the first
 * page load right away. loadData sends the page number to the favorite-doctors endpoint and passes
 * the reply to DoctorListCallback together with the refresh flag and the page. When the detail
 * screen returns RESULT_CODE_REFRESH for REQUEST_CODE, the list is cleared and reloaded from page
 * 1.
 */
package com.zenvonex.pavo.ui.attention;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.adapter.SearchDoctorAdapter;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.DoctorList;
import com.zenvonex.pavo.ui.BaseFragment;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.view.loading.LoadingLayout;
import com.zenvonex.pavo.view.pull.XPullListview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的关注医生界面
 */
public class MyAttentionDocterFragment extends BaseFragment {
	private View rootView;
	XPullListview pullListView;
	ListView listView;
	LoadingLayout loadingLayout;
	SearchDoctorAdapter adapter;
	
	/**
	 * Created together with the fragment and reused for every row tap.
	 */
	private final AdapterView.OnItemClickListener itemClickListener = new DoctorItemClickListener(this);
	
	/**
	 * Request code for the doctor-detail screen; RESULT_CODE_REFRESH is the result that makes
	 * onActivityResult reload the list.
	 */
	public static final int REQUEST_CODE = 1;
	public static final int RESULT_CODE_REFRESH = 11;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogUtils.logDebug(getClass().getName() + ".onCreateView()");
		// Inflating only while rootView is null keeps the view and its loaded rows across
		// onCreateView calls, so initViews and its first load run once.
		if(rootView == null){
			rootView = inflater.inflate(R.layout.fragment_dept_docter, null);
			initViews(rootView);
		}
		
		return rootView;
	}
	
	protected void initViews(View view){
		pullListView = (XPullListview) view.findViewById(R.id.XPullListview);
		listView = pullListView.getRefreshableView();
		listView.setOnItemClickListener(itemClickListener);
		
		adapter = new SearchDoctorAdapter(new ArrayList<DoctorList.Results>());
		listView.setAdapter(adapter);
		
		// Built on the application context and attached over the given root view.
		loadingLayout = new LoadingLayout(getActivity().getApplicationContext());
		loadingLayout.attachTo(view);
		loadingLayout.setLoadListener(new DoctorLoadListener(this));
		
		pullListView.setPullRefreshEnabled(true);
		pullListView.setPullLoadEnabled(true);
		pullListView.setOnRefreshListener(new DoctorListRefreshListener(this));

		// Unlike the hospital page, this page starts loading as soon as its views exist, without
		// waiting to become visible.
		loadData(false);
	}
	
	private void refresh(){
		if(rootView != null){
			if(adapter.results != null){
				adapter.results.clear();
				adapter.notifyDataSetChanged();
			}
			loadingLayout.showLoading();
			// Resetting currentPage to 0 makes the loadData(false) call below request page 1.
			currentPage = 0;
			loadData(false);
		}
	}
	
	// 供同包的监听器与回调调用私有的loadData
	static void load(MyAttentionDocterFragment fragment, boolean refresh){
		fragment.loadData(refresh);
	}
	
	void loadData(boolean refresh){
		firstComeIn = false;
		
		int page = 0;
		// A pull refresh always asks for page 1; otherwise the request is for currentPage + 1, so
		// currentPage 2 asks for page 3. currentPage itself is not changed here.
		if(refresh){
			page = 1;
		}else{
			page = currentPage + 1;
		}
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageNo", String.valueOf(page));//列表页码
		
		// DoctorListCallback receives the refresh flag and the page that was requested.
		HttpManager.doStringRequest(true, 0, 
				"https://api.app.example/api/v1/user/favorite/doctors", 
				params, null, 
				new DoctorListCallback(this, refresh, page));
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a refresh result from the detail screen started with REQUEST_CODE triggers a
		// reload; every result is still passed on to super.
		if(requestCode == REQUEST_CODE){
			if(resultCode == RESULT_CODE_REFRESH){
				//刷新界面
				if(rootView != null){
					refresh();
				}
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Only logs the visibility change; this page loads from initViews, not when it becomes
		// visible.
		LogUtils.logDebug(getClass().getName() + ".setUserVisibleHint(). isVisibleToUser=" + isVisibleToUser + ", firstComeIn=" + firstComeIn);
		
		super.setUserVisibleHint(isVisibleToUser);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	
}
