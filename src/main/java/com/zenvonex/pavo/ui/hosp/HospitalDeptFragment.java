/*
 * Shows a hospital's departments in two lists: departments on the left and the sub-departments of
 * the chosen department on the right. onCreateView builds the view and empty adapters once, then
 * loadDepartments sends a GET for the hospital whose id comes from the host activity's intent,
 * with DeptDataCallback as the callback. refreshDepartments reads deptList, so deptList must be
 * set before it is called, and it fills both adapters starting from the first department.
 * updateSubDepartments refills only the right list for another left position. The listener classes
 * get this fragment and use its package-private fields and methods.
 */
package com.zenvonex.pavo.ui.hosp;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.adapter.DeptChildAdapter;
import com.zenvonex.pavo.adapter.DeptParentAdapter;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.DeptList;
import com.zenvonex.pavo.ui.BaseFragment;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.view.loading.LoadingLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the dept list UI.
 * Initialize in onCreateView().
 */
public class HospitalDeptFragment extends BaseFragment {
	
	// Left list: departments, right list: sub departments.
	private ListView leftListView;
	private ListView rightListView;
	
	/**
	 * Both adapters are refilled by assigning their departments or subDepartments field directly
	 * and then calling notifyDataSetChanged.
	 */
	DeptParentAdapter leftAdapter;
	DeptChildAdapter rightAdapter;
	
	/**
	 * Stays null until a result is stored here; refreshDepartments calls getResults on it without
	 * a null check.
	 */
	DeptList deptList = null;
	
	LoadingLayout loadingLayout;
	
	private View contentView;
	// Selected item index of the left list.
	int selectedIndex = 0;
	
	/**
	 * Read from the host activity's intent in initViews and appended to the request URL path.
	 */
	String hospitalId;
	String hospitalName;
	
	/**
	 * Defaults to false when the intent has no EXTRA_DEPT_GUIDE extra, and then no query data is
	 * sent.
	 */
	private boolean isDeptGuide;
	private String standardDepartmentId;
	
    /** 
     * This listener is only for left item list(selector).
     */
    AdapterView.OnItemClickListener leftItemClickListener = new DeptItemClickListener(this);
    
    /** 
     * This listener is only for right item list(content).
     */
    AdapterView.OnItemClickListener rightItemClickListener = new SubDeptItemClickListener(this);
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtils.debug(getClass().getName() + ".onCreateView()");
		
		// The inflated view is cached, so a second onCreateView returns the same view without
		// rebuilding the adapters or sending another request.
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.fragment_hospital_dept, null);
			initViews(contentView);
			initListeners();
			
			leftAdapter = new DeptParentAdapter(null);
			// The left list starts with row 0 marked, and the right list gets -1, which matches no
			// row.
			leftAdapter.setSelectedPosition(0);
			rightAdapter = new DeptChildAdapter(null);
			rightAdapter.setSelectedPosition(-1);
			leftListView.setAdapter(leftAdapter);
			rightListView.setAdapter(rightAdapter);
			
			// Runs after both adapters are attached, because refreshDepartments writes into them
			// once data arrives.
			loadDepartments();
		}

		return contentView;
	}

	@Override
	public void initViews(View view) {
		leftListView = (ListView) view.findViewById(R.id.lv_left);
		rightListView = (ListView) view.findViewById(R.id.lv_right);
		
		loadingLayout = new LoadingLayout(getActivity().getApplicationContext());
		loadingLayout.attachTo(view);
		// The retry listener gets this fragment so that it can call back into it.
		loadingLayout.setLoadListener(new DeptRetryListener(this));
		
		Intent intent = getActivity().getIntent();
		hospitalId = intent.getStringExtra(HospitalDetailActivity.EXTRA_HOSPITAL_ID);
		hospitalName = intent.getStringExtra(HospitalDetailActivity.EXTRA_HOSPITAL_NAME);
		
		isDeptGuide = intent.getBooleanExtra(HospitalDetailActivity.EXTRA_DEPT_GUIDE, false);
		standardDepartmentId = intent.getStringExtra(HospitalDetailActivity.EXTRA_STANDARD_DEPARTMENT_ID);
	}

	@Override
	public void initListeners() {
		leftListView.setOnItemClickListener(leftItemClickListener);
		rightListView.setOnItemClickListener(rightItemClickListener);
	}
	
	/**
	 * Loads the departments of the hospital from the API.
	 */
	final void loadDepartments() {
		loadingLayout.setVisibility(View.VISIBLE);
		// Stays null outside dept guide mode and is passed to the request unchanged.
		Map<String, String> dataMap = null;
		// In dept guide mode, standardDepartmentId is sent along to the server.
		if(isDeptGuide) {
			dataMap = new HashMap<String, String>();
			dataMap.put("standardDepartmentId", standardDepartmentId);
		}
		
		HttpManager.doStringRequest(
				true, 
				com.android.volley.Request.Method.GET,
				"http://api.hospital-guide.example/api/v1/base/department/list/" + hospitalId,
				dataMap,
				null, 
				new DeptDataCallback(this));
	}
	
	/**
	 * Do refresh on left and right list, after departments loaded from API.
	 */
	final void refreshDepartments() {
		leftAdapter.departments = deptList.getResults();
		// The right list shows the first department's sub-departments, or is cleared when the
		// result list is null or its first entry is null.
		if(leftAdapter.departments == null || leftAdapter.departments.get(0) == null) {
			rightAdapter.subDepartments = null;
		}
		else {
			rightAdapter.subDepartments = leftAdapter.departments.get(0).getSubDepartments();
		}
		
		// New data resets the left selection to the first row, which matches the sub-departments
		// just put in the right list.
		selectedIndex = 0;
		leftAdapter.setSelectedPosition(selectedIndex);
		leftAdapter.notifyDataSetChanged();
		rightAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Update right list view based on selected left item.
	 * @param index
	 */
	void updateSubDepartments(int index) {
		// index is a position in leftAdapter.departments; a null list or a null entry at that
		// position clears the right list.
		if(leftAdapter.departments == null || leftAdapter.departments.get(index)==null) {
			rightAdapter.subDepartments = null;
		}
		else {
			rightAdapter.subDepartments = leftAdapter.departments.get(index).getSubDepartments();
		}
		
		rightAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		
		LogUtils.debug(getClass().getName() + ".setUserVisibleHint() isVisibleToUser=" + isVisibleToUser);
	}

	@Override
	public void onDestroy() {
		LogUtils.debug(getClass().getName() + ".onDestroy()");
		super.onDestroy();
	}
	
}
