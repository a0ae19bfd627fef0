/*
 * Lets the user pick a hospital grade for a search filter. On creation it reads the search text
 * and province ID from the launching intent, builds the views, then posts a filter request whose
 * callback passes the parsed result back through accessSetResults. setResults stores that result
 * in filterResult and builds a fresh list adapter from it, and onItemClick returns the tapped
 * entry of filterResult to the caller before closing. A reload listener on the loading layout
 * gives a retry path back into this activity.
 */
package com.zenvonex.pavo.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.adapter.GradedHospitalAdapter;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.FilterGradedHospital;
import com.zenvonex.pavo.ui.BaseActivity;
import com.zenvonex.pavo.view.loading.LoadingLayout;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 搜索全院分级页面
 * 
 */
public class SeachGradedHospital extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	


	/** 返回按钮 */
	ImageButton backButton;
	
	/** 标题TextView */
	TextView titleView;

	/** 加载布局 */
	LoadingLayout loadingLayout;
	
	/** 页面布局 */
	View pageLayout;

    /** 列表适配器 */
    GradedHospitalAdapter adapter;
	
	/** 列表视图 */
    ListView listView;
    
    /** 搜索内容 */
    String searchContent;
    
    /** 选中的省份ID */
    String provinceId;
    
    /** 过滤出的结果*/
    FilterGradedHospital filterResult;
    
	/** 回调结果编号 */
	public static final int RESULT_HOSPITAL_GRADE = 1004;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seach_graded_hospital);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			searchContent = extras.getString("strContent");
			provinceId = extras.getString("ProvincesID");
		}
		// The views, including loadingLayout, must exist before loadData, which makes
		// loadingLayout visible.
		initViews();
		bindListeners();
		setItemClickListener();
		loadData();
	}
	
	
	@Override
	protected void initViews() {
        listView = (ListView) findViewById(R.id.lv_list);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(R.string.tv_search_hospital_grade);
		backButton = (ImageButton) findViewById(R.id.ib_left);
		
		/** 加载布局 */
		pageLayout = findViewById(R.id.p_layout);
		loadingLayout = new LoadingLayout(getApplicationContext());
		loadingLayout.attachTo(pageLayout);
		loadingLayout.setLoadListener(new GradedHospitalReloadListener(this));
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(this);
	}
	
	/**绑定列表监听器*/
	private void setItemClickListener(){
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	    Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// position indexes filterResult's list directly, the same list the adapter was built from
		// in setResults; rows exist only once a result has arrived, so filterResult is set by the
		// time a tap happens.
		bundle.putSerializable("fGraded", (Serializable) filterResult.getResults().get(position));
		intent.putExtras(bundle);
		// The caller reads the chosen grade from the "fGraded" extra under result code 1004.
		setResult(RESULT_HOSPITAL_GRADE, intent);
		finish();
	}

	/**
	 * 加载数据
	 */
	final void loadData() {
		loadingLayout.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("key", searchContent);
		// An areaId is sent only for a real province: null, "-1" and "0" all mean no area filter,
		// so "12" adds areaId=12 while "0" leaves it out.
		if(provinceId != null && !("-1".equals(provinceId) || "0".equals(provinceId))){
		    params.put("areaId", String.valueOf(provinceId));
		}
		HttpManager.doStringRequest(false, 0,
				"http://api.search-service.example/api/v1/search/query/filterGraded/hospital", params, null,
				new GradedHospitalResponseCallback(this));
	}

	/** 供回调类显示结果 */
	static void accessSetResults(SeachGradedHospital activity, FilterGradedHospital result) {
		// Static entry point so the response callback, a separate class, can reach the private
		// setResults.
		activity.setResults(result);
	}
	
	private void setResults(FilterGradedHospital result) {
		/** 列表 */
		filterResult = result;
		// A new adapter is built for each result, so a later result replaces the list instead of
		// adding to it.
		adapter = new GradedHospitalAdapter(this, filterResult.getResults());
		listView.setAdapter(adapter);
	}
	
}
