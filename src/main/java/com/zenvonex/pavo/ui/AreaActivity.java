/*
 * Lets the user pick a province and then a city from a two-column list, and returns the pick to
 * the caller. onCreate reads an optional search keyword and filter value, builds the views, then
 * checks the preference cache. Only when no cached list exists does it show the loading layout and
 * request one, with AreaResponseCallback receiving the reply. bindAreaData fills both adapters
 * from areaList. The two click listeners share this activity's selectedProvince, selectedCity and
 * selectedArea fields, and applySelection turns their indexes into an Area.
 */
package com.zenvonex.pavo.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.adapter.AreaFirstAdapter;
import com.zenvonex.pavo.adapter.AreaSecondAdapter;
import com.zenvonex.pavo.core.GlobalVar;
import com.zenvonex.pavo.entity.Area;
import com.zenvonex.pavo.entity.AreaList;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.utils.PreferenceUtils;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.loading.LoadingLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * (非 Javadoc)
 * @Title: AreaActivity.java
 * @Description: 选择地区的界面
 */
public class AreaActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Bundle key under which CityClickListener stores the chosen Area in the result intent.
	 */
	public static final String EXTRA_AREA_MODEL = "aModel";

	private ImageButton leftButton;
	private ListView provinceList;
	private ListView cityList;

	AreaFirstAdapter provinceAdapter;
	AreaSecondAdapter cityAdapter;
	AreaList areaList; // 下载下来的数据
	LoadingLayout loadingLayout;
	Object errorHint = this; // 空数据、加载失败时交给loadingLayout
	private ViewGroup contentLayout; // 内容区域的容器

	/**
	 * Taken from the "strContent" extra. When it is not null, requestAreaList switches to the
	 * search URL, and bindAreaData opens on the first province instead of the saved one.
	 */
	private String searchKeyword;
	private String filterValue;

	/**
	 * 之前被选中的省
	 */
	String savedProvinceId = GlobalVar.getInstance().getSelectedArea()
			.getProvincesID();
	/**
	 * 之前被选中的市
	 */
	String savedCityId = GlobalVar.getInstance().getSelectedArea().getCityID();

	/**
	 * 新选的省位置
	 */
	int selectedProvince = 0;
	/**
	 * 新选的市位置
	 */
	int selectedCity = 0;

	/**
	 * 新选地区
	 */
	Area selectedArea = new Area();

	/**
	 * Built in a field initializer, so it exists before bindListeners attaches it. It writes back
	 * into selectedProvince, selectedArea and both adapters.
	 */
	AdapterView.OnItemClickListener provinceClickListener = new ProvinceClickListener(this);

	AdapterView.OnItemClickListener cityClickListener = new CityClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Extras may be absent; then searchKeyword and filterValue stay null and the plain area
		// list is requested.
		Bundle bl = getIntent().getExtras();
		if (bl != null) {
			searchKeyword = bl.getString("strContent");
			filterValue = bl.getString("value");
		}
		setContentView(R.layout.activity_area);

		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(R.string.choose_area));

		// initViews must run before checkAreaCache, because a request shows loadingLayout, which
		// initViews creates.
		initViews();
		bindListeners();
		checkAreaCache();
	}

	/**
	 * (非 Javadoc)
	 * @Title: checkAreaCache
	 * @Description: 检查本地文件，判断是否需要加载
	 */
	final void checkAreaCache() {
		// Only a missing entry under "area_list" starts a request; any stored value skips the
		// request here.
		String content = PreferenceUtils.getString(this, "area_list", null);

		if (content == null) { // cache not found, cache first
			requestAreaList(); // do request
		}
	}

	@Override
	public void initViews() {
		leftButton = (ImageButton) findViewById(R.id.ib_left);
		provinceList = (ListView) findViewById(R.id.lv_left);
		cityList = (ListView) findViewById(R.id.lv_right);
		contentLayout = (ViewGroup) findViewById(R.id.p_layout);

		// Created hidden over the content container. requestAreaList makes it visible, and its
		// retry hook re-runs checkAreaCache.
		loadingLayout = new LoadingLayout(getApplicationContext());
		loadingLayout.attachTo(contentLayout);
		loadingLayout.setVisibility(View.GONE);
		loadingLayout.setLoadListener(new LoadingRetryListener(this));
	}

	@Override
	public void bindListeners() {
		leftButton.setOnClickListener(this); // 返回按钮绑定监听

		provinceList.setOnItemClickListener(provinceClickListener); // 省 list 绑定选中
																	// listener
		cityList.setOnItemClickListener(cityClickListener); // 市 list 绑定选中 listener
	}
	
	/**
	 * (非 Javadoc)
	 * @Title: requestAreaList
	 * @Description: request area list from server
	 */
	private void requestAreaList() {
		Map<String, String> map = null;
		loadingLayout.setVisibility(View.VISIBLE);
		String url = "http://api.app.example/api/v1/base/area/list";
		map = new HashMap<String, String>();
		// In search mode the URL becomes the search path with filterValue appended, and the
		// keyword is sent as the "key" parameter.
		if (searchKeyword != null) {
			url = "http://api.app.example/api/v1/search/query/filter/"
					+ filterValue;
			map.put("key", searchKeyword);

		}
		// The reply goes to AreaResponseCallback, which is given this activity.
		HttpManager.doStringRequest(false, 0, url,
				map, null, new AreaResponseCallback(this));
	}

	/**
	 * (非 Javadoc)
	 * @Title: onClick
	 * @Description: handle clicks on views
	 * @param view
	 */
	@Override
	public void onClick(View view) {

		// Only the back button is handled; it finishes without setting a result.
		switch (view.getId()) {
		case R.id.ib_left:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * (非 Javadoc)
	 * @Title: bindAreaData
	 * @Description: bind data to views
	 */
	final void bindAreaData() {

		// With no areaList nothing is bound, and both lists keep whatever adapter they had.
		if (areaList != null) {
			provinceAdapter = new AreaFirstAdapter(areaList.results);
			int n;
			// Search mode highlights the first province, shows its sub-areas and selects no city,
			// so results must hold at least one entry.
			if (!StringUtils.isEmpty(searchKeyword)) {
				provinceAdapter.setSelectedAreaId(areaList.results.get(0).areaId);
				cityAdapter = new AreaSecondAdapter(
						areaList.results.get(0).subAreas);
				cityAdapter.setSelectedAreaId("");
			} else {
				provinceAdapter.setSelectedAreaId(savedProvinceId);
				// cityAdapter is filled only for the province whose id equals savedProvinceId.
				// selectedProvince records that position so later city taps pair with it.
				cityAdapter = new AreaSecondAdapter();
				// Every province is checked, so with duplicate ids the last match wins. With no
				// match the city list stays empty and selectedProvince keeps its earlier value, 0
				// on first bind. Example: a saved id found at index 3 gives selectedProvince 3 and
				// the cities of results[3], with the saved city highlighted.
				for (n = 0; n < areaList.results.size(); n++) {
					AreaList.Result p = areaList.results.get(n);
					if (p.areaId != null && p.areaId.equals(savedProvinceId)) {
						selectedProvince = n;
						cityAdapter = new AreaSecondAdapter(
								areaList.results.get(n).subAreas);
						cityAdapter.setSelectedAreaId(savedCityId);
					}
				}
			}

			provinceList.setAdapter(provinceAdapter);
			cityList.setAdapter(cityAdapter);
		}

	}
	
	/**
	 * (非 Javadoc)
	 * @Title: applySelection
	 * @Description: apply the selected result
	 * @param n
	 * @param m
	 */
	void applySelection(int n, int m) {
		// n is a province index and m a city index within that province, with -1 meaning none.
		// Example: applySelection(2, -1) takes the name and id of results[2] and sets the city to
		// "" with id "-1". applySelection(-1, m) clears everything regardless of m.
		if (n != -1) {
			selectedArea.setProvinces(areaList.results.get(n).areaName);
			selectedArea.setProvincesID(areaList.results.get(n).areaId);
			List<AreaList.Result> cities = areaList.results.get(n).subAreas;

			if (m != -1) {
				selectedArea.setCity(cities.get(m).areaName);
				selectedArea.setCityID(cities.get(m).areaId);
			} else {
				selectedArea.setCity("");
				selectedArea.setCityID("-1");
			}
		} else {
			selectedArea.setProvinces("");
			selectedArea.setProvincesID("-1");
			selectedArea.setCity("");
			selectedArea.setCityID("-1");
		}
		// Coordinates are cleared on every call, so a new pick never carries an old location.
		selectedArea.setLatitude(null);
		selectedArea.setLontitude(null);
	}
}
