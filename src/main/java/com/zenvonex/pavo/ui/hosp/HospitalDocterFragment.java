/*
 * Shows a paged list of recommended doctors for the hospital whose id is in the host activity's
 * intent, with pull-to-refresh and pull-to-load-more. The view is inflated once and cached, and
 * the adapter starts empty. Nothing is requested until setUserVisibleHint reports the fragment
 * visible while needLoad is true. That call creates the loading layout once, sets its retry
 * listener and loads the next page. loadDoctors clears needLoad, works out the page number and
 * sends a GET whose DoctorDataCallback is told whether this was a refresh. Most lifecycle
 * overrides only log and delegate to the superclass.
 */
package com.zenvonex.pavo.ui.hosp;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class HospitalDocterFragment extends BaseFragment {
	
	private View contentView;
	private String hospitalId;
	/**
	 * Starts with null data and is attached to the inner list view, not to the pull wrapper.
	 */
	DoctorRecommendAdapter doctorAdapter;
	LoadingLayout loadingLayout;
	XPullListview pullListView;
	ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtils.debug(getClass().getName() + ".onCreate()");
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtils.debug(getClass().getName() + ".onCreateView()");
		// The inflated view is cached, so later calls return it without rebuilding the adapter.
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.fragment_hospital_docter, null);
			initViews(contentView);
			initListeners();
			
			doctorAdapter = new DoctorRecommendAdapter(null);
			listView.setAdapter(doctorAdapter);
		}
		return contentView;
	}

	@Override
	public void onDestroy() {
		LogUtils.debug(getClass().getName() + ".onDestroy()");
		super.onDestroy();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		LogUtils.debug(getClass().getName() + ".onActivityCreated()");
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		LogUtils.debug(getClass().getName() + ".onAttach()" + activity);
		super.onAttach(activity);
	}

	@Override
	public void onDestroyView() {
		LogUtils.debug(getClass().getName() + ".onDestroyView()");
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		LogUtils.debug(getClass().getName() + ".onDetach()");
		super.onDetach();
	}

	@Override
	public void onPause() {
		LogUtils.debug(getClass().getName() + ".onPause()");
		super.onPause();
	}

	@Override
	public void onResume() {
		LogUtils.debug(getClass().getName() + ".onResume()");
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		LogUtils.debug(getClass().getName() + ".onSaveInstanceState()");
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		LogUtils.debug(getClass().getName() + ".onStart()");
		super.onStart();
	}

	@Override
	public void onStop() {
		LogUtils.debug(getClass().getName() + ".onStop()");
		super.onStop();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		LogUtils.debug(getClass().getName() + ".onViewCreated()");
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
		LogUtils.debug(getClass().getName() + ".onViewStateRestored()");
		super.onViewStateRestored(savedInstanceState);
	}

	@Override
	public void initViews(View view) {
		pullListView = (XPullListview)view.findViewById(R.id.XPullListview);
		// The inner list view is the one that gets the adapter, divider and item click listener.
		listView = pullListView.getRefreshableView();
		listView.setDivider(
        		this.getResources().getDrawable(
        				R.color.background_gray));
		// Sets a 14dp gap between rows, converted to pixels for the current screen density.
		listView.setDividerHeight(DensityUtils.dip2px(getActivity().getApplicationContext(), 14.0F));
		
		pullListView.setPullRefreshEnabled(true);
		// Both pull down to refresh and pull up to load more are on; the refresh listener gets
		// this fragment.
		pullListView.setPullLoadEnabled(true);
		pullListView.setOnRefreshListener(new DoctorRefreshListener(this));
		
		hospitalId = getActivity().getIntent().getStringExtra(
				HospitalDetailActivity.EXTRA_HOSPITAL_ID);
		LogUtils.debug("HospitalDocterFragment.findViews(). "
				+ "hospitalId=" + hospitalId);
	}

	@Override
	public void initListeners() {
		// itemClickListener is a field initialised when the fragment is constructed, so it is
		// already set when onCreateView calls this.
		listView.setOnItemClickListener(itemClickListener);
	}

    /** 
     * 列表点击事件
     */
    private final AdapterView.OnItemClickListener itemClickListener = new DoctorItemClickListener(this);

	/**
	 * Loads the next page of recommended doctors from the API.
	 * @param refresh
	 */
    void loadDoctors(boolean refresh) {
		// Cleared before the request so that later visibility hints don't start another load while
		// needLoad stays false.
		needLoad = false;
        // A refresh asks for page 1 but leaves pageNumber as it is until rows arrive.
        int pageNo = refresh ? 1 : pageNumber + 1;
        
        // For example, with pageNumber 2 a refresh asks for page 1 and a non-refresh asks for page
        // 3.
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("pageNo", String.valueOf(pageNo));
        
    	LogUtils.debug("HospitalDocterFragment.getData(). "
				+ "isRefresh=" + refresh
				+ ", next pageNo=" + pageNo);

		// The hospital id goes in the URL path; the callback gets the refresh flag to decide how
		// to use the rows.
		HttpManager.doStringRequest(
				true,
				com.android.volley.Request.Method.GET,
				"http://api.hospital-guide.example/api/v1/base/doctor/hospitalTip/" + hospitalId,
				dataMap,
				null,
				new DoctorDataCallback(this, refresh));
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// Loads only when the fragment becomes visible and needLoad is still true.
		if(isVisibleToUser && needLoad) {
			LogUtils.debug(getClass().getName() + ".setUserVisibleHint()");
			
			// The loading layout is made and attached to the cached view on the first load, and
			// reused afterwards.
			if(loadingLayout == null) {
				loadingLayout = new LoadingLayout(getActivity().getApplicationContext());
				loadingLayout.attachTo(contentView);
			}
			
			// A new retry listener replaces the old one on every load.
			loadingLayout.setLoadListener(new DoctorRetryListener(this));
			loadDoctors(false);
		}
	}


}
