/*
 * Lists hospitals in the selected city, one page at a time, with pull-to-refresh and
 * pull-to-load-more. The city comes from the globally selected area, and the first page is loaded
 * in onCreate behind a visible loading container. loadHospitals asks for page pageNumber + 1, or
 * page 1 after a refresh reset, adds coordinates when the selected area has them, and hands the
 * refresh flag to HospitalDataCallback. Choosing a new area through AreaActivity saves it, updates
 * the city label, resets paging and reloads. A MSG_RELOAD message also loads the next page.
 */
package com.zenvonex.pavo.ui.hosp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.adapter.HospitalListAdapter;
import com.zenvonex.pavo.core.AreaManager;
import com.zenvonex.pavo.core.GlobalVar;
import com.zenvonex.pavo.entity.Area;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.ui.AreaActivity;
import com.zenvonex.pavo.ui.BaseActivity;
import com.zenvonex.pavo.ui.search.SearchActivity;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.loading.LoadingLayout;
import com.zenvonex.pavo.view.pull.XPullListview;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HospitalListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Handled in handleMessage by loading the next page without a refresh.
     */
    private static final int MSG_RELOAD = 1;

    private ImageButton backButton;
    private ImageButton searchButton;
    
    LinearLayout loadingContainer;
    
    XPullListview pullListView;
    ListView listView;
    
    HospitalListAdapter hospitalAdapter;
    /* Area selection */
    private LinearLayout areaContainer;
    private TextView areaTextView;
    
    LoadingLayout loadingLayout;
    
    /**
     * Set from GlobalVar in initViews and replaced by the area returned from AreaActivity; its
     * city id is used in the request URL.
     */
    private Area currentArea = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
    	LogUtils.debug("HospitalListActivity.onCreate() begin");
		setContentView(R.layout.activity_hospital_list);
		super.onCreate(savedInstanceState);
		
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(this.getResources().getString(R.string.reserve_register));
		
		initViews();
		bindListeners();

		// Starts with an empty list, so the list view has an adapter before any page arrives.
		hospitalAdapter = new HospitalListAdapter(new ArrayList<>());
		listView.setAdapter(hospitalAdapter);
		
		// A pageNumber of 0 makes the first request ask for page 1.
		pageNumber = 0;
		// Show loading progress before the data set got from API.
		loadingContainer.setVisibility(View.VISIBLE);
		loadHospitals(false);
		
		LogUtils.debug("HospitalListActivity.onCreate() end");
	}

	@Override
	public void initViews() {
		backButton = (ImageButton) findViewById(R.id.ib_left);
		searchButton = (ImageButton) findViewById(R.id.ib_right);
		
		areaContainer = (LinearLayout)findViewById(R.id.ll_area);
		areaTextView = (TextView)findViewById(R.id.tv_area);
		
		loadingContainer = (LinearLayout)findViewById(R.id.ll_loading);
		loadingLayout = new LoadingLayout(getApplicationContext());
		loadingLayout.attachTo(loadingContainer);
		loadingLayout.setLoadListener(new HospitalRetryListener(this));
		
		this.pullListView = (XPullListview)this.findViewById(R.id.XPullListview);
		this.listView = this.pullListView.getRefreshableView();
		pullListView.setPullRefreshEnabled(true);
		pullListView.setPullLoadEnabled(true);
		pullListView.setOnRefreshListener(new HospitalRefreshListener(this));
		
		currentArea = GlobalVar.getInstance().getSelectedArea();
		// This assumes GlobalVar already holds a selected area, because getCity is called on it
		// with no null check.
		areaTextView.setText(currentArea.getCity());
	}

	@Override
	public void bindListeners() {
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		areaContainer.setOnClickListener(this);
		
		// itemClickListener is a field initialised when the activity is constructed, so it is
		// already set when onCreate calls this.
		listView.setOnItemClickListener(itemClickListener);
	}
    
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_RELOAD:
			loadHospitals(false);
			break;
		}
	}
    
    void loadHospitals(boolean refresh) {
    	
    	// The city id in the URL comes from currentArea, while the coordinates below come from the
    	// area GlobalVar returns.
    	String cityId = String.valueOf(currentArea.getCityID());
		// For example, with pageNumber 3 a refresh sends pageNo 1 and a non-refresh sends pageNo
		// 4.
		if (refresh) {
			pageNumber = 0;
		}
        
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("pageNo", String.valueOf(pageNumber + 1));
        Area area = GlobalVar.getInstance().getSelectedArea();
        // Coordinates are sent only when the area exists and both longitude and latitude are
        // non-empty; otherwise the request has just pageNo.
        if (area != null
				&& !StringUtils.isEmpty(area.getLontitude())
				&& !StringUtils.isEmpty(area.getLatitude())) {
			dataMap.put("longitude", area.getLontitude());
			dataMap.put("latitude", area.getLatitude());
		}
        
    	LogUtils.debug("HospitalListActivity.getData(). "
				+ "isRefresh=" + refresh
				+ ", next pageNo=" + (pageNumber + 1));

		HttpManager.doStringRequest(
				false,
				com.android.volley.Request.Method.GET,
				"http://api.hospital-guide.example/api/v1/base/hospital/list/" + cityId,
				dataMap,
				null,
				new HospitalDataCallback(this, refresh));
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.ib_left: // back
			finish();
			break;
		case R.id.ib_right: // toSearch
			MobclickAgent.onEvent(getApplicationContext(), "DYT_Makeanappointmentwith_search");
			startActivity(new Intent(getApplicationContext(), SearchActivity.class));
			break;
		case R.id.ll_area: // area
			MobclickAgent.onEvent(getApplicationContext(), "DYT_Makeanappointmentwith_selectionarea");
			// The chosen area comes back to onActivityResult under REQUEST_CODE_AREA.
			startActivityForResult(new Intent(getApplicationContext(), AreaActivity.class), REQUEST_CODE_AREA);
			break;
		}
	}
	
	private static final int REQUEST_CODE_AREA = 2;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
        case REQUEST_CODE_AREA:
            if(resultCode == RESULT_OK){
            	currentArea = (Area)data.getSerializableExtra("aModel");
            	// The area is stored and the list reloaded only when the result holds a non-null
            	// Area under "aModel".
            	if (currentArea != null) {
                	AreaManager.getInstance().saveSelectedArea(getApplicationContext(), currentArea);
        			areaTextView.setText(currentArea.getCity());
        			
        			// Resetting to 0 makes the reload ask for page 1 of the new city instead of
        			// continuing the old city's paging.
        			pageNumber = 0;
    				// Show loading progress before the data set got from API.
        			loadingContainer.setVisibility(View.VISIBLE);
        			loadHospitals(false);
            	}
            }
            break;
        default:
            break;
		}
	}

	@Override
	protected void onResume() {
		LogUtils.debug("HospitalListActivity.onResume()");
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

    /** 
     * 列表点击事件
     */
    AdapterView.OnItemClickListener itemClickListener = new HospitalItemClickListener(this);

}
