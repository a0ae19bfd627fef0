/*
 * Lists hospitals that match the search text, optionally within one province, so the filter screen
 * can take one back. onCreate builds the views, installs an empty adapter, then requests data. The
 * reload and pull-to-refresh listeners re-enter through accessLoadHospitals, and the response
 * callback hands the parsed list back through accessShowHospitals. A tapped row returns its entry
 * under "fDoctor" with RESULT_HOSPITAL_SELECTED, while the right-hand button returns
 * RESULT_ALL_SELECTED with no extras.
 */
package com.zenvonex.pavo.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.adapter.HospitalListAdapter;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.HospitalList;
import com.zenvonex.pavo.ui.BaseActivity;
import com.zenvonex.pavo.view.loading.LoadingLayout;
import com.zenvonex.pavo.view.pull.XPullListview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 医院列表页面
 * 
 */
public class SearchHospitalActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/** 标题TextView */
	TextView titleView;

	/** 返回按钮 */
	ImageButton backButton;

	/** 右边全部按钮 */
	Button allButton;

	/** 页面布局 */
	View pageLayout;

	/** 适配器 */
	HospitalListAdapter hospitalAdapter;

	/** 列表视图 */
	private ListView listView;

	/** 下拉刷新列表 */
	XPullListview pullListView;

	/** 加载布局 */
	LoadingLayout loadingLayout;

	/** 选中的省份ID */
	String provinceId;

	/** 搜索内容 */
	String content;

	/** 回调结果编号 */
	public static final int RESULT_HOSPITAL_SELECTED = 1003;

	/** Result code of all hospitals */
	public static final int RESULT_ALL_SELECTED = 1004;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_hospital);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			provinceId = extras.getString("ProvincesID");
			content = extras.getString("strContent");
		}
		initViews();
		bindListeners();
		setItemClickListener();
		// Runs last, after bindListeners has created the adapter that showHospitals writes into.
		loadHospitals(false);
	}

	@Override
	protected void initViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(R.string.tv_search_hospital);
		backButton = (ImageButton) findViewById(R.id.ib_left);
		allButton = (Button) findViewById(R.id.ib_right);
		pageLayout = findViewById(R.id.p_layout);
		// 加载布局
		loadingLayout = new LoadingLayout(getApplicationContext());
		loadingLayout.attachTo(pageLayout);
		loadingLayout.setLoadListener(new SearchHospitalReloadListener(this));
		pullListView = (XPullListview) findViewById(R.id.XPullListview);
		// Rows and the item click listener belong to the inner list of the pull-to-refresh
		// wrapper.
		listView = pullListView.getRefreshableView();
		// 可以下拉刷新
		pullListView.setPullRefreshEnabled(true);
		// 下拉刷新监听
		pullListView.setOnRefreshListener(new SearchHospitalRefreshListener(this));
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(this);
		allButton.setOnClickListener(this);
		// Starts empty so the list has an adapter before the first response arrives.
		hospitalAdapter = new HospitalListAdapter(new ArrayList<>());
		listView.setAdapter(hospitalAdapter);
	}

	/** 绑定列表监听器 */
	private void setItemClickListener() {
		allButton.setText(R.string.tv_search_all);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_right:
			// The empty intent tells the caller to drop any single hospital and use all of them.
			setResult(RESULT_ALL_SELECTED, new Intent());
			finish();
			break;
		case R.id.ib_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// position indexes the adapter's current hospitals list, the one showHospitals last
		// installed.
		bundle.putSerializable("fDoctor", hospitalAdapter.hospitals.get(position));
		intent.putExtras(bundle);
		setResult(RESULT_HOSPITAL_SELECTED, intent);
		finish();
	}

	/** 供回调类重新加载 */
	static void accessLoadHospitals(SearchHospitalActivity activity, boolean isRefresh) {
		// Static entry point so listener classes outside this one can reach the private loader.
		activity.loadHospitals(isRefresh);
	}

	/**
	 * 加载医院数据
	 * 
	 */
	private void loadHospitals(final boolean isRefresh) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("key", content);
		// null, "-1" and "0" all mean no province filter; any other ID, such as "12", is sent as
		// areaId.
		if (provinceId != null && !("-1".equals(provinceId) || "0".equals(provinceId))) {
			params.put("areaId", String.valueOf(provinceId));
		}
		// isRefresh is passed to the callback, which decides how the response is shown; this
		// method only builds the query.
		HttpManager.doStringRequest(false, 0, "http://api.search-service.example/api/v1/search/query/filterGraded/doctor", params, null,
				new HospitalSearchCallback(this, isRefresh));
	}

	/** 供回调类显示结果 */
	static void accessShowHospitals(SearchHospitalActivity activity, HospitalList results, int position) {
		activity.showHospitals(results, position);
	}

	/** 显示医院搜索结果 */
	private void showHospitals(HospitalList results, int position) {
		// Each response replaces the whole list rather than appending to it, then the list scrolls
		// to the position the callback chose.
		hospitalAdapter.hospitals = results.getResults();
		hospitalAdapter.notifyDataSetChanged();
		listView.smoothScrollToPosition(position);
	}
}
