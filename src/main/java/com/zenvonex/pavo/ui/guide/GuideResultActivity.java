/*
 * Shows the outcome of the guided questions. The result passed in the Intent under "results"
 * decides between a leaf result, which shows answer text and a department, and a non-leaf one,
 * which offers a way back home. For a leaf result it also requests the first five hospitals for
 * that department in the selected area and lists them. HospitalListResultCallback,
 * ResultRetryListener and ResultHospitalClickListener work through the package-visible fields and
 * methods. onCreate fixes the order: views, listeners, result text, then the hospital request.
 */
package com.zenvonex.pavo.ui.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.adapter.HospitalListAdapter;
import com.zenvonex.pavo.core.GlobalVar;
import com.zenvonex.pavo.entity.Area;
import com.zenvonex.pavo.entity.DepartmentsModel;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.GuideDiseaseProblem;
import com.zenvonex.pavo.response.HospitalList;
import com.zenvonex.pavo.ui.BaseActivity;
import com.zenvonex.pavo.ui.main.MainActivity;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.loading.LoadingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuideResultActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * The guide result: getIsleaf() 1 means a department was reached and 0 means none. The
     * hospital click listener also reads it for the department id.
     */
    GuideDiseaseProblem.Results results;
    /**
     * Last parsed hospital response, written by HospitalListResultCallback before it calls
     * showHospitals.
     */
    HospitalList hospitalList;

    private ImageButton leftButton;
    private TextView titleText;
    private TextView resultText;
    private TextView deptText;
    private ListView hospitalListView;
    private RelativeLayout deptLayout;

    /**
     * Rows backing the hospital list; ResultHospitalClickListener indexes it with the clicked
     * position.
     */
    List<HospitalList.Results> hospitals;
    LoadingLayout loadingLayout;
    View dataLayout;
    TextView tempText;
    
    AdapterView.OnItemClickListener itemClickListener = new ResultHospitalClickListener(this);

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_guide_result);

        // The result arrives as a Serializable extra, and initView and showResult read it right
        // after, so the caller must supply it.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            results = (com.zenvonex.pavo.response.GuideDiseaseProblem.Results) bundle
                    .getSerializable("results");
        }

        // initView must run first because it creates loadingLayout, which loadHospitals makes
        // visible.
        initView();
        initListener();
        showResult();
        loadHospitals();
    }
    
    @Override
    public void initView() {
        tempText = (TextView) findViewById(R.id.tv_temp);
        leftButton = (ImageButton) findViewById(R.id.ib_left);
        titleText = (TextView) findViewById(R.id.tv_title);
        resultText = (TextView) findViewById(R.id.tv_result_text);
        deptText = (TextView) findViewById(R.id.tv_result_dept);
        deptLayout = (RelativeLayout) findViewById(R.id.rl_dept);
        hospitalListView = (ListView) findViewById(R.id.lv_hospital);

        titleText.setText(R.string.guiding_patients_title);
        deptText.getPaint().setFakeBoldText(true);
        
        dataLayout = findViewById(R.id.d_layout);
        // The loading layout sits over dataLayout to show the loading, empty and error states. Its
        // retry goes through ResultRetryListener back to loadHospitals.
        loadingLayout = new LoadingLayout(getApplicationContext());
        loadingLayout.attachTo(dataLayout);
        loadingLayout.setLoadListener(new ResultRetryListener(this));
        
        // no department found, so there are no hospitals to load
        if (results.getIsleaf() == 0) {
            loadingLayout.setVisibility(View.GONE);
            tempText.setVisibility(View.GONE);
        }
    }
    
    /**
     * Binds the rows taken from hospitalList, so the callback must set that field before calling
     * this.
     */
    final void showHospitals() {
        hospitals = new ArrayList<HospitalList.Results>();
        hospitals = hospitalList.getResults();
        HospitalListAdapter adapter = new HospitalListAdapter(hospitals);
        hospitalListView.setAdapter(adapter);
    }
    
    /**
     * For a leaf (1), shows the answer text and the department name. For a non-leaf (0), replaces
     * both with fixed strings, so the department row reads as a way home. Any other value leaves
     * the layout text as inflated.
     */
    private void showResult() {
        if (results.getIsleaf() == 1) {
            // have result
            resultText.setText(results.getCont());
            deptText.setText(results.getDepName());
        }

        if (results.getIsleaf() == 0) {
            // get nothing
            resultText.setText(R.string.guiding_result_nothing);
            deptText.setText(R.string.guiding_result_back_home);
        }

    }

    @Override
    public void initListener() {
        leftButton.setOnClickListener(this);
        deptLayout.setOnClickListener(this);
        hospitalListView.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ib_left:
            finish();
            break;
        // For a leaf result, the department row opens the full hospital list, carrying the shown
        // name and the id as a string in a DepartmentsModel under "dModel" (the key
        // DepartmentItemClickListener also uses). For no result, it returns to MainActivity with
        // FLAG_ACTIVITY_CLEAR_TOP, which removes the activities above an existing MainActivity.
        case R.id.rl_dept:
            if (results.getIsleaf() == 1) {
                DepartmentsModel departmentsModel = new DepartmentsModel();
                departmentsModel.setSecndDepartmentName(deptText.getText().toString());
                departmentsModel.setSecndDepartmentNum(String.valueOf(results.getDepId()));
                Bundle bundle = new Bundle();
                bundle.putSerializable("dModel", departmentsModel);
                openActivity(GuideHospitalListActivity.class, bundle);
            }

            if (results.getIsleaf() == 0) {
                openActivityWithFlags(MainActivity.class,
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            break;
        default:
            break;
        }

    }
    
    final void loadHospitals() {
        // Only a leaf result has a department, so any other value returns without a request and
        // the loading layout stays as initView left it.
        if (!(results.getIsleaf() == 1)) {
            return;
        }
        loadingLayout.setVisibility(View.VISIBLE);
        // The department id is the last path segment; for example, id 12 ends the URL in
        // .../hospitalList/12.
        String url = "http://api.guide-service.example/api/v1/base/standardDepartment/hospitalList/"
                + results.getDepId();

        // Asks for page 1 with five hospitals; this screen shows only that first page and has no
        // paging.
        Map<String, String> rawRequestParams = new HashMap<String, String>();
        rawRequestParams.put("pageNo", String.valueOf(1));
        rawRequestParams.put("pageSize", String.valueOf(5));

        // The city id of the selected area is always sent. Coordinates are added only when both
        // longitude and latitude are non-empty.
        Area area = GlobalVar.getInstance().getSelectedArea();
        rawRequestParams.put("areaId", area.getCityID());

        if (area != null
                && !StringUtils.isEmpty(area.getLontitude())
                && !StringUtils.isEmpty((area.getLatitude()))) {
            rawRequestParams.put("longitude", area.getLontitude());
            rawRequestParams.put("latitude", area.getLatitude());
        }

        // The response goes to HospitalListResultCallback, which fills hospitalList and switches
        // the loading layout.
        HttpManager.doStringRequest(true, 0, url,
                rawRequestParams, null, new HospitalListResultCallback(this));
    }
}
