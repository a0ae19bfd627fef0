/*
 * Shows the standard department tree as two lists: first-level groups on the left, and on the
 * right the second-level departments of the selected group. Data comes from a JSON string cached
 * in preferences under "guide_dept". When nothing is cached, it comes from an HTTP request whose
 * callback is given this activity. renderDepartments fills both adapters from the
 * standardDepartment field, and updateRightList swaps the right list when another left row is
 * chosen. A LoadingLayout covers the content until data is shown, and its retry listener and both
 * item listeners are separate classes holding this activity.
 */
package com.zenvonex.pavo.ui.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.adapter.StandardDeptFirstAdapter;
import com.zenvonex.pavo.adapter.StandardDeptSecondAdapter;
import com.zenvonex.pavo.entity.DepartmentsModel;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.StandardDepartment;
import com.zenvonex.pavo.ui.BaseActivity;
import com.zenvonex.pavo.ui.search.SearchActivity;
import com.zenvonex.pavo.utils.JsonUtils;
import com.zenvonex.pavo.utils.PreferenceUtils;
import com.zenvonex.pavo.view.loading.LoadingLayout;
import com.umeng.analytics.MobclickAgent;

/**
 * 按科室导诊
 */
public class GuideDeptActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton backButton;
    private TextView titleView;
    private ImageButton rightButton;

    private ListView leftList;
    private ListView rightList;
    StandardDeptFirstAdapter leftAdapter;
    StandardDeptSecondAdapter rightAdapter;

    DepartmentsModel departmentsModel = new DepartmentsModel();

    /**
     * Either passed in through the launching intent, or replaced when loadDepartments parses the
     * cached JSON.
     */
    StandardDepartment standardDepartment;

    /** 页面内容容器*/
    private View layoutsView;
    /** 加载容器*/
    LoadingLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_depts);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            standardDepartment = (StandardDepartment) bundle.getSerializable(GuideChooseTypeActivity.STANDARD_DEPARTMENT_KEY);
        }

        initViews();
        bindListeners();
        // Runs after initViews because it uses the adapters and loadingLayout created there.
        loadDepartments();
    }

    @Override
    public void initViews() {
        backButton = (ImageButton) findViewById(R.id.ib_left);
        titleView = (TextView) findViewById(R.id.tv_title);
        rightButton = (ImageButton) findViewById(R.id.ib_right);
        leftList = (ListView) findViewById(R.id.lv_left);
        rightList = (ListView) findViewById(R.id.lv_right);

        titleView.setText(R.string.guiding_dept_title);
        rightButton.setImageResource(R.drawable.ic_guide_question);
        rightButton.setVisibility(View.VISIBLE);
        
        //容器
        layoutsView = findViewById(R.id.layouts);
        // Attached over the layouts view so it stands in for the content while loading.
        loadingLayout = new LoadingLayout(this.getApplicationContext());
        loadingLayout.attachTo(layoutsView);
        loadingLayout.setLoadListener(new DeptRetryListener(this));

        leftAdapter = new StandardDeptFirstAdapter(this.getApplicationContext(), null);
        // The left list starts with row 0 highlighted and the right list with none (-1), matching
        // renderDepartments, which shows the children of group 0.
        leftAdapter.setSelectedPosition(0);
        rightAdapter = new StandardDeptSecondAdapter(this.getApplicationContext(), null);
        rightAdapter.setSelectedPosition(-1);
        leftList.setAdapter(leftAdapter);
        rightList.setAdapter(rightAdapter);
    }

    @Override
    public void bindListeners() {
        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        leftList.setOnItemClickListener(new DeptItemClickListener(this));
        rightList.setOnItemClickListener(new DepartmentItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_right:
                MobclickAgent.onEvent(this.getApplicationContext(), "DYT_Departmentofits_search");
                startActivity(new Intent(this,SearchActivity.class));
                return;
            case R.id.ib_left:
                finish();
                return;
        }
    }

    /**
     * 渲染科室数据
     */
    final void renderDepartments() {
        // Replaces the left data wholesale and resets the highlight to the first group, so a
        // reload returns the user to group 0.
        leftAdapter.departments = standardDepartment.getResults();
        leftAdapter.setSelectedPosition(0);
        leftAdapter.notifyDataSetChanged();

        // A null results list clears the right list; otherwise the right list shows the children
        // of group 0, or is cleared if that entry is null.
        if (leftAdapter.departments != null && leftAdapter.departments.get(0) != null) {
            rightAdapter.departments = leftAdapter.departments.get(0).getDepartments();
        } else {
            rightAdapter.departments = null;
        }
        rightAdapter.notifyDataSetChanged();
    }

    /**
     * Called with a left-row index; for pos 2 the right adapter gets the departments of the third
     * group, or null if that entry is null, and then redraws.
     */
    void updateRightList(int pos) {
        if (leftAdapter.departments != null && leftAdapter.departments.get(pos) != null) {
            rightAdapter.departments = leftAdapter.departments.get(pos).getDepartments();
        } else {
            rightAdapter.departments = null;
        }
        rightAdapter.notifyDataSetChanged();
    }

    /**
     * 加载科室，优先使用本地缓存，否则从服务器获取
     */
    final void loadDepartments() {
        // Cache first: any stored JSON string skips the network entirely, and only a missing value
        // (null default) triggers the request.
        String content = PreferenceUtils.getString(this, "guide_dept", null);
        if(content!=null){
            standardDepartment = JsonUtils.fromJson(content, StandardDepartment.class);
            renderDepartments();
            // The loading layout is hidden here only on the cache path; the network path leaves it
            // in place for the callback to handle.
            loadingLayout.setVisibility(View.GONE);
        } else {
            HttpManager.doStringRequest(true, 0, "http://api.service-host.example/api/v1/base/standardDepartment/list", null, null,
                    new StandardDepartmentCallback(this));
        }
        
    }
}
