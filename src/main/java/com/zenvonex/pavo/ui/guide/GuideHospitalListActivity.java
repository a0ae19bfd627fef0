/*
 * Lists hospitals that offer a chosen second-level standard department, page by page, with
 * pull-to-refresh and pull-to-load-more. The department arrives in the launching intent as a
 * DepartmentsModel under "dModel". Its name fills the header and its number is appended to the
 * request path. loadHospitals builds the query from pageCount and the globally selected area, and
 * its callback receives this activity plus whether the call was a refresh. Item clicks, retry and
 * pull gestures are handled by separate listener classes that hold this activity.
 */
package com.zenvonex.pavo.ui.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.adapter.HospitalListAdapter;
import com.zenvonex.pavo.core.GlobalVar;
import com.zenvonex.pavo.entity.Area;
import com.zenvonex.pavo.entity.DepartmentsModel;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.HospitalList;
import com.zenvonex.pavo.ui.BaseActivity;
import com.zenvonex.pavo.ui.search.SearchActivity;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.loading.LoadingLayout;
import com.zenvonex.pavo.view.pull.XPullListview;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询医院列表
 *
 */
public class GuideHospitalListActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton backButton;
    private TextView titleView;
    private ImageButton rightButton;
    private TextView deptNameView;
    XPullListview pullListView;
    ListView listView;
    /**
     * Created once in initViews and handed to the HospitalListAdapter constructor.
     */
    private List<HospitalList.Results> hospitals;
    /** 列表容器*/
    private LinearLayout listLayout;

    DepartmentsModel departmentsModel;
    /** 加载提示*/
    LoadingLayout loadingLayout;
    HospitalList hospitalList;
    HospitalListAdapter adapter;
    /**
     * Page offset that loadHospitals uses to build pageNo.
     */
    int pageCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_hospitals);
        
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Read before initViews so the header can show the department name there; without
            // extras it stays null.
            departmentsModel = (DepartmentsModel)bundle.getSerializable("dModel");
        }

        initViews();
        bindListeners();
        // true starts from the first page.
        loadHospitals(true);
    }

    @Override
    public void initViews() {
        backButton = (ImageButton) findViewById(R.id.ib_left);
        titleView = (TextView) findViewById(R.id.tv_title);
        rightButton = (ImageButton) findViewById(R.id.ib_right);
        deptNameView = (TextView) findViewById(R.id.tv_dept);

        titleView.setText(R.string.reserve_register);
        rightButton.setImageResource(R.drawable.ic_guide_question);
        rightButton.setVisibility(View.VISIBLE);
        listLayout = (LinearLayout) findViewById(R.id.ll_list);
        pullListView = (XPullListview)findViewById(R.id.XPullListview);
        listView = pullListView.getRefreshableView();
        hospitals = new ArrayList<HospitalList.Results>();
        adapter = new HospitalListAdapter(hospitals);
        listView.setAdapter(adapter);
        
        loadingLayout = new LoadingLayout(this.getApplicationContext());
        loadingLayout.attachTo(listLayout);
        loadingLayout.setLoadListener(new HospitalRetryListener(this));
        // When no model was passed, the header keeps its layout default.
        if (departmentsModel != null) {
        	deptNameView.setText(departmentsModel.getSecndDepartmentName());
        }

        // Both pull directions are enabled, and HospitalRefreshListener is given this activity to
        // react to them.
        pullListView.setPullRefreshEnabled(true);
        pullListView.setPullLoadEnabled(true);
        pullListView.setOnRefreshListener(new HospitalRefreshListener(this));
    }

    @Override
    public void bindListeners() {
        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        // itemClickListener is a field set at construction, so it already exists when this runs.
        listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_right:
                MobclickAgent.onEvent(this.getApplicationContext(), "DYT_Makeanappointment_search");
                startActivity(new Intent(this,SearchActivity.class));
                return;
            case R.id.ib_left:
                finish();
                return;
        }
    }

    /**
     * This field initializer runs before onCreate, so the listener receives the activity before
     * any view exists.
     */
    AdapterView.OnItemClickListener itemClickListener = new HospitalItemClickListener(this);
    
    /**
     * 加载医院
     */
    void loadHospitals(boolean refresh) {
        Map<String, String> params = new HashMap<String, String>();
        // A refresh restarts from the first page. pageNo is one-based: pageCount 0 sends "1", and
        // pageCount 2 sends "3".
        if (refresh) {
        	pageCount = 0;
        }

        params.put("pageNo", String.valueOf(pageCount+1));
        
        // areaId is sent whenever an area is selected. Longitude and latitude are added only when
        // both are non-empty, so a partial location sends neither coordinate.
        Area area = GlobalVar.getInstance().getSelectedArea();
        if (area != null) {
            params.put("areaId", area.getCityID());
        }
        if(area!=null&&!StringUtils.isEmpty(area.getLontitude())&&!StringUtils.isEmpty(area.getLatitude())){
            params.put("longitude", area.getLontitude());
            params.put("latitude", area.getLatitude());
        }

        // Beyond the path, the query carries pageNo, optional areaId and optional coordinates.
        HttpManager.doStringRequest(true, 0, "http://api.service-host.example/api/v1/base/standardDepartment/hospitalList/"+departmentsModel.getSecndDepartmentNum(), params, null,
                new HospitalListCallback(this,refresh));
    }

}
